/*
 * Robolectric tests of the left panel shared by the section screens. They sign in a seeded user,
 * click a panel icon and check which activity starts. Switching to another section passes on the
 * rolecode extra and finishes the old screen. Tapping the current section's own icon opens
 * MyInfoFragmentActivity. User 1002 must first enter a password in a dialog, while user 1001 gets
 * there directly.
 */
package com.dordelix.edu.india.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.ui.DayDayUpActivity;
import com.dordelix.edu.india.app.ui.FlyHighActivity;
import com.dordelix.edu.india.app.ui.MyInfoFragmentActivity;
import com.dordelix.edu.india.app.ui.QiDianLeYuanActivity;

public class CommonLeftFragmentTest extends AppTestCase {

	@Test
	public void theLeftPanelSwitchesToAnotherSection() {
		signIn(1001);
		// The rolecode extra is given here so the test can check that it is carried to the next
		// section.
		DayDayUpActivity a = Robolectric.buildActivity(DayDayUpActivity.class, new Intent().putExtra("rolecode", "Study"))
				.setup().get();
		a.findViewById(R.id.img_qdly).performClick();
		Intent next = started(a);
		assertEquals(QiDianLeYuanActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Study", next.getStringExtra("rolecode"));
		// The old section closes when another one starts.
		assertTrue(a.isFinishing());
	}

	@Test
	public void theCurrentSectionsIconOpensMyInfoWithThePassword() {
		signIn(1002);
		FlyHighActivity a = Robolectric.buildActivity(FlyHighActivity.class).setup().get();
		a.findViewById(R.id.img_fdgg).performClick();
		// The password prompt is the most recent AlertDialog, and its view is the EditText the
		// text goes into.
		AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(gate).getView()).setText("parent123");
		gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the button posted on the main looper before checking what started.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyInfoFragmentActivity.class.getName(), started(a).getComponent().getClassName());
		// Opening MyInfo keeps the current section open, unlike switching sections.
		assertFalse(a.isFinishing());
	}

	@Test
	public void aChildsTapOnTheCurrentSectionOpensMyInfo() {
		signIn(1001);
		FlyHighActivity fly = Robolectric.buildActivity(FlyHighActivity.class).setup().get();
		fly.findViewById(R.id.img_fdgg).performClick();
		assertEquals(MyInfoFragmentActivity.class.getName(), started(fly).getComponent().getClassName());
		// Built without a rolecode extra; the tap still opens MyInfo.
		DayDayUpActivity study = Robolectric.buildActivity(DayDayUpActivity.class).setup().get();
		study.findViewById(R.id.img_ttxs).performClick();
		assertEquals(MyInfoFragmentActivity.class.getName(), started(study).getComponent().getClassName());
	}
}
