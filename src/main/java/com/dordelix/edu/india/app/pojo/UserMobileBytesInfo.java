package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;
import com.google.gson.annotations.Expose;

/**
 * Mobile data used by the child and the parent. role 3 = parent.
 */
public class UserMobileBytesInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String childBytes;
	@Expose
	private String parentBytes;
	@Expose
	private int role;

	public UserMobileBytesInfo() {
	}

	public String getChildBytes() {
		return childBytes;
	}

	public String getParentBytes() {
		return parentBytes;
	}

	public int getRole() {
		return role;
	}
}
