package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * An appeal against a promise, waiting for the parent to deal with it.
 */
public class PromiseAppealEx implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String content;
	private int status;
	private String createTime;
	private String nickName;

	public PromiseAppealEx() {
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public int getStatus() {
		return status;
	}

	public String getCreateTime() {
		return createTime;
	}

	/** 申诉人的昵称 */
	public String getNickName() {
		return nickName;
	}
}
