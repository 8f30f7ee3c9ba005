/*
 * Holds one student's uid and nickname for a teacher's list; the two fields are read-only through
 * getters.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A teacher's student.
 */
public class Student implements Serializable {

	private static final long serialVersionUID = 1L;

	private long uid;
	private String nickName;

	public Student() {
	}

	public long getUid() {
		return uid;
	}

	public String getNickName() {
		return nickName;
	}
}
