// Plain stand-in for the Facebook SDK's LoginManager (Facebook sign-in is not rebuilt): nobody is ever
// signed in. registerCallback keeps the callback; the app has no call that starts a login, so it is
// never answered. logOut does nothing.
package com.facebook.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager {
	private static final LoginManager INSTANCE = new LoginManager();
	private FacebookCallback<LoginResult> callback;

	private LoginManager() {
	}

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logOut() {
	}
}
