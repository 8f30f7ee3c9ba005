/*
 * Keeps only the creation-time text of one past fruit record.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A past fruit record.
 */
public class MyFruitHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String create_time;

	public MyFruitHistory() {
	}

	public String getCreate_time() {
		return create_time;
	}
}
