/*
 * Describes one group member: uid, nickname, pet name, phone, role code, username, join status and
 * grade id. Only uid can be set from code; every other field is read-only and can only come from
 * parsed data.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A member of a family group. status 2 = still invited, not yet joined.
 */
public class QunMember implements Serializable {

	private static final long serialVersionUID = 1L;

	private long uid;
	private String nickname;
	private String petName;
	private String phone;
	private String rolecode;
	private String username;
	private int status;
	private int gradeid;

	public QunMember() {
	}

	public long getUid() {
		return uid;
	}

	/**
	 * The one setter, so code can tag a member with its uid before use.
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPetName() {
		return petName;
	}

	public String getPhone() {
		return phone;
	}

	public String getRolecode() {
		return rolecode;
	}

	public String getUsername() {
		return username;
	}

	public int getStatus() {
		return status;
	}

	public int getGradeid() {
		return gradeid;
	}
}
