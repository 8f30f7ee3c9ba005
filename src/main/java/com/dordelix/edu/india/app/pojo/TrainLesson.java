/*
 * Holds one lesson's id, knowledge name, start time, price, address and teacher, with getters
 * only, so the object is filled from server data and never changed here.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A training lesson (coaching class or interest course).
 */
public class TrainLesson implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String knowledgeName;
	private String startTime;
	/**
	 * price is a whole-number int, and startTime is text with no parsing done here.
	 */
	private int price;
	private String address;
	private int teacherId;
	private String teacherName;

	public TrainLesson() {
	}

	public int getId() {
		return id;
	}

	public String getKnowledgeName() {
		return knowledgeName;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getPrice() {
		return price;
	}

	public String getAddress() {
		return address;
	}

	public int getTeacherId() {
		return teacherId;
	}

	public String getTeacherName() {
		return teacherName;
	}
}
