/*
 * Holds one stored web address: its id, the name shown for it and the address itself, all
 * read-only.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A web address set for the internet manager.
 */
public class UrlSetting implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String addrName;
	private String addrUrl;

	public UrlSetting() {
	}

	public int getId() {
		return id;
	}

	public String getAddrName() {
		return addrName;
	}

	public String getAddrUrl() {
		return addrUrl;
	}
}
