package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A refusal from the server: {code, msg}.
 */
public class BasicData implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;

	public BasicData() {
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
