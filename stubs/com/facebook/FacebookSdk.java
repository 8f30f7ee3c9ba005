// Plain stand-in for the Facebook SDK's FacebookSdk (Facebook sign-in is an outside service and is not
// rebuilt): sdkInitialize does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private FacebookSdk() {
	}

	public static void sdkInitialize(Context applicationContext) {
	}
}
