// Plain stand-in for the Facebook SDK's LoginResult: what FacebookCallback.onSuccess receives. The
// stand-in never signs anyone in, so none is ever made by it.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
	private final AccessToken accessToken;

	public LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}
}
