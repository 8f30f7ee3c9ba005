package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * One entry of the family's time capsule: what a family member put in, and when.
 */
public class TimeMachineInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String nickName;
	private String createTime;

	public TimeMachineInfo() {
	}

	public String getContent() {
		return content;
	}

	public String getNickName() {
		return nickName;
	}

	public String getCreateTime() {
		return createTime;
	}
}
