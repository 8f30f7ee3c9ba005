package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * The server envelope {code, msg, t}. code 1000 means ok; t is the payload.
 */
public class ResponseMsg<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;
	private T t;

	public ResponseMsg() {
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getT() {
		return t;
	}
}
