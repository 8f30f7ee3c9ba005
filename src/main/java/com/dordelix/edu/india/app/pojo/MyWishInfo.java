/*
 * Holds a wish's id, text, flower cost and status, all read-only, so values come only from parsed
 * data.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A wish and the flowers it costs.
 */
public class MyWishInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String content;
	private int flowers;
	private int status;

	public MyWishInfo() {
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public int getFlowers() {
		return flowers;
	}

	public int getStatus() {
		return status;
	}
}
