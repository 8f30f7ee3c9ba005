/*
 * Holds one textbook unit's id, its term type and its name, each read-only through a getter.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A textbook unit.
 */
public class Unit implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int termType;
	private String unit_name;

	public Unit() {
	}

	public int getId() {
		return id;
	}

	public int getTermType() {
		return termType;
	}

	public String getUnit_name() {
		return unit_name;
	}
}
