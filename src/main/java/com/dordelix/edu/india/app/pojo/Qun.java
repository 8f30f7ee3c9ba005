/*
 * Holds a group id and a list of members whose type T is picked by the user of the class.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A family group (qun) and its members.
 */
public class Qun<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int qid;
	private List<T> qusers;

	public Qun() {
	}

	public int getQid() {
		return qid;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this object; it is null if
	 * no list was ever set.
	 */
	public List<T> getQusers() {
		return qusers;
	}
}
