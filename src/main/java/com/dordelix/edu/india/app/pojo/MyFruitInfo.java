package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A fruit (reward) to add for a user. type is a FruitType value; context [sic] is the text.
 */
public class MyFruitInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer uid;
	private int type;
	private Float flowers;
	private String context;

	public MyFruitInfo() {
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Float getFlowers() {
		return flowers;
	}

	public void setFlowers(Float flowers) {
		this.flowers = flowers;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
