package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A district (qu/xian). A DbUtils table (assets/allarea.json, then the server); id is the row key.
 * is_system 1 marks rows that came with the app.
 */
public class QuXianModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int areaid;
	private int cityid;
	private String name;
	private int is_system;

	public QuXianModel() {
	}

	public int getAreaid() {
		return areaid;
	}

	public String getName() {
		return name;
	}
}
