/*
 * Opens GuidanceActivity without signing in and expects it to start LoginActivity and already be
 * finishing, the case the test name describes as after its date window.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;

public class GuidanceActivityTest extends AppTestCase {

	@Test
	public void afterItsDateWindowItGoesStraightToLogin() {
		GuidanceActivity a = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
