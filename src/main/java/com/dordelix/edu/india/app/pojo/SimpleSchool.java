/*
 * Holds one school's id and name as a row in a list of schools, read through two getters and
 * filled from server data.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A school in a list.
 */
public class SimpleSchool implements Serializable {

	private static final long serialVersionUID = 1L;

	private long school_id;
	private String school_name;

	public SimpleSchool() {
	}

	public long getSchool_id() {
		return school_id;
	}

	public String getSchool_name() {
		return school_name;
	}
}
