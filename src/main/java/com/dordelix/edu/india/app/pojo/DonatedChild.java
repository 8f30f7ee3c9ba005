/*
 * Describes one sponsored child by uid, nickname, school and address, all read-only; uid is a
 * long, so it can hold ids beyond the int range.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A child a sponsor donates to (StarDonatorActivity).
 */
public class DonatedChild implements Serializable {

	private static final long serialVersionUID = 1L;

	private long uid;
	private String nickName;
	private String school;
	private String address;

	public DonatedChild() {
	}

	public long getUid() {
		return uid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSchool() {
		return school;
	}

	public String getAddress() {
		return address;
	}
}
