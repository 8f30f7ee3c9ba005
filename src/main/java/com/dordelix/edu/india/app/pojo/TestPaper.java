/*
 * Holds one test paper's id and name, both read-only.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/** 巩固练习的一份试卷。 */
public class TestPaper implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
