// Plain stand-in for the Facebook SDK's CallbackManager: an activity forwards onActivityResult to it.
// No Facebook login activity is ever started, so there is never a result to handle.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

	/** Returns true if the result belonged to a Facebook login; with the stand-in never. */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					return false;
				}
			};
		}
	}
}
