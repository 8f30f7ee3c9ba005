package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A province. Also a DbUtils table (filled from assets/shengfen.json); id is the row key.
 */
public class ShengFenModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int provinceid;
	private String name;

	public ShengFenModel() {
	}

	public int getProvinceid() {
		return provinceid;
	}

	public String getName() {
		return name;
	}
}
