package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A city. A DbUtils table (assets/allcity.json, then the server); id is the row key.
 * is_system 1 marks rows that came with the app.
 */
public class CitisModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int cityid;
	private int provinceid;
	private String name;
	private int is_system;

	public CitisModel() {
	}

	public int getCityid() {
		return cityid;
	}

	public String getName() {
		return name;
	}
}
