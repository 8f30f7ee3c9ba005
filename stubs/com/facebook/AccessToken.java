// Plain stand-in for the Facebook SDK's AccessToken: only the user id the app reads. The stand-in
// never signs anyone in, so none is ever made by it.
package com.facebook;

public class AccessToken {
	private final String userId;

	public AccessToken(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
