/*
 * Holds one teacher's id, name and subject code as a list row; all three fields have only getters
 * and are filled from server data.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A teacher in a list. subjectid: 1, 2, 3, or -1 for none.
 */
public class SimpleTeacher implements Serializable {

	private static final long serialVersionUID = 1L;

	private int teacher_id;
	private String teacher_name;
	private int subjectid;

	public SimpleTeacher() {
	}

	public int getTeacher_id() {
		return teacher_id;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public int getSubjectid() {
		return subjectid;
	}
}
