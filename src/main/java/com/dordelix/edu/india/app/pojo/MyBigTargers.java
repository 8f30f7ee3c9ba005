package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A big target (goal) and the flowers it is worth. [sic "Targers"]
 */
public class MyBigTargers implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String content;
	private int flowers;
	private int status;

	public MyBigTargers() {
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public int getFlowers() {
		return flowers;
	}

	public int getStatus() {
		return status;
	}
}
