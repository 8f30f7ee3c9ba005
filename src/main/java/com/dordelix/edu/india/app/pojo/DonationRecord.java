package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * One donation of a sponsor: date, amount, what it is used for, how many children it reaches.
 */
public class DonationRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private String amount;
	private String use;
	private int count;

	public DonationRecord() {
	}

	public String getDate() {
		return date;
	}

	public String getAmount() {
		return amount;
	}

	public String getUse() {
		return use;
	}

	public int getCount() {
		return count;
	}
}
