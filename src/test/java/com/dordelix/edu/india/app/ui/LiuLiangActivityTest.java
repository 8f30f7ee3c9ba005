/*
 * Checks that the mobile-data screen shows the usage figures held for the signed-in user, with the
 * adult row shown for user 1002 and hidden for user 1001.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

public class LiuLiangActivityTest extends AppTestCase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheMobileDataTheServerHolds() {
		signIn(1002);
		LiuLiangActivity parent = Robolectric.buildActivity(LiuLiangActivity.class).setup().get();
		// The figures load asynchronously, so the checks start once the child figure is shown;
		// both users see the same child figure of 2560kb.
		waitFor(() -> "2560kb".equals(text(parent, R.id.liuliang_xiaohai)));
		assertEquals("5120kb", text(parent, R.id.liuliang_daren));
		assertEquals("Mobile data used by 小孩:", text(parent, R.id.liuliang_xiaohai_promit));
		assertEquals(View.VISIBLE, parent.findViewById(R.id.liuliang_daren_lay).getVisibility());
		signIn(1001);
		LiuLiangActivity child = Robolectric.buildActivity(LiuLiangActivity.class).setup().get();
		waitFor(() -> "2560kb".equals(text(child, R.id.liuliang_xiaohai)));
		// For user 1001 the adult layout is GONE rather than INVISIBLE, so it takes no space in
		// the screen.
		assertEquals(View.GONE, child.findViewById(R.id.liuliang_daren_lay).getVisibility());
	}
}
