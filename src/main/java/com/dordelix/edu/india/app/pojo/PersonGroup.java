/*
 * Carries just the display name of one group.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A nearby group.
 */
public class PersonGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public PersonGroup() {
	}

	public String getName() {
		return name;
	}
}
