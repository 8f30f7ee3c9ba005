/*
 * Pairs a lesson's numeric id with its display name; both are read-only, so instances come filled
 * in from parsed data.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A lesson (class time) of a unit.
 */
public class ClassTimeMode implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String lessonName;

	public ClassTimeMode() {
	}

	public int getId() {
		return id;
	}

	public String getLessonName() {
		return lessonName;
	}
}
