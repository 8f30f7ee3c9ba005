package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A child's totals of red hearts, stars, flowers and honesty points.
 */
public class HonestValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private int redHearts;
	private int stars;
	private int flowers;
	private int honests;

	public HonestValue() {
	}

	public int getRedHearts() {
		return redHearts;
	}

	public int getStars() {
		return stars;
	}

	public int getFlowers() {
		return flowers;
	}

	public int getHonests() {
		return honests;
	}
}
