/*
 * A mutable row of title, type and heart count; every field has a setter, so rows can be built in
 * code as well as parsed.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * One row of today's fruit list.
 */
public class MyFruitVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private int type;
	private int heart;

	public MyFruitVO() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getHeart() {
		return heart;
	}

	/**
	 * heart is a plain int with no lower bound applied here.
	 */
	public void setHeart(int heart) {
		this.heart = heart;
	}
}
