package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * How long the child may watch videos, in minutes (text, passed on as the "voiceTime" extra).
 */
public class LimitSetting implements Serializable {

	private static final long serialVersionUID = 1L;

	private String time;

	public LimitSetting() {
	}

	public String getTime() {
		return time;
	}
}
