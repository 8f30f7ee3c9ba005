package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A running activity; endTime is "yyyy-MM-dd HH:mm:ss".
 */
public class LavishActivityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String endTime;

	public LavishActivityInfo() {
	}

	public String getEndTime() {
		return endTime;
	}
}
