/*
 * Tests parent 1002's page for web addresses and tablet use time. The addresses are child views of
 * a LinearLayout whose child 0 is a header row, and the page starts with two seeded entries.
 * Addresses are added through a dialog that refuses empty or malformed input, and deleted after a
 * confirmation. The tablet time dialog takes an end time from a time picker. The saved setting is
 * then read back from the server through the app's own UserModel.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.LimitSetting;
import com.dordelix.edu.india.app.service.TimeControlService;

public class InternetManagerActivityTest extends AppTestCase {

	/**
	 * Set by open; index 0 is the header, so data rows start at 1.
	 */
	private LinearLayout list;

	/** The parent's page, once the two seeded addresses are listed under the header row. */
	private InternetManagerActivity open() {
		signIn(1002);
		InternetManagerActivity a = Robolectric.buildActivity(InternetManagerActivity.class).setup().get();
		list = (LinearLayout) a.findViewById(R.id.internet_addr_list);
		// Three children means the header plus both seeded addresses.
		waitFor(() -> list.getChildCount() == 3);
		return a;
	}

	/**
	 * Reads the text of view id in list row i, where row 0 is the header.
	 */
	private String row(int i, int id) {
		return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
	}

	/**
	 * Returns the dialog so callers can check whether it closed after OK.
	 */
	private static Dialog addDialog(InternetManagerActivity a, String name, String url) {
		a.findViewById(R.id.btn_add_addr).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_website_name)).setText(name);
		((EditText) d.findViewById(R.id.et_website_address)).setText(url);
		d.findViewById(R.id.btn_dialog_ok).performClick();
		return d;
	}

	@Test
	public void anAddedAddressIsListed() {
		InternetManagerActivity a = open();
		assertEquals("Khan Academy", row(1, R.id.addr_name));
		Dialog d = addDialog(a, "Wikipedia", "https://en.wikipedia.org");
		// The new address is appended as the fourth child, after the two seeded rows.
		waitFor(() -> list.getChildCount() == 4);
		assertEquals("https://en.wikipedia.org", row(3, R.id.addr_url));
		assertTrue(!d.isShowing());
	}

	@Test
	public void anEmptyOrMalformedAddressIsRefused() {
		InternetManagerActivity a = open();
		addDialog(a, "Wikipedia", "");
		assertEquals(a.getString(R.string.tips_entertainment_website_empty), ShadowToast.getTextOfLatestToast());
		Dialog d = addDialog(a, "Wikipedia", "not a web address");
		assertEquals(a.getString(R.string.tips_entertainment_website_malformed), ShadowToast.getTextOfLatestToast());
		// A malformed address leaves the dialog open.
		assertTrue(d.isShowing());
	}

	@Test
	public void anAddressIsDeleted() {
		InternetManagerActivity a = open();
		// Deletes the first seeded address, after which the second moves up to row 1.
		list.getChildAt(1).findViewById(R.id.addr_op).performClick();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("NCERT textbooks", row(1, R.id.addr_name));
		assertEquals(a.getString(R.string.tip_delete_success), ShadowToast.getTextOfLatestToast());
	}

	/** What the server now holds as the child's tablet use time, read through the app's model. */
	static LimitSetting padUseTime() {
		// A one-element array lets the listener store the result. Any response ends the wait; one
		// that failed or came for another URL yields an empty LimitSetting, so the assertions fail
		// instead of the wait hanging.
		LimitSetting[] got = { null };
		UserModel m = new UserModel(RuntimeEnvironment.getApplication());
		m.addResponseListener((url, json, ok) -> got[0] = ok && url.equals(UrlConstant.GET_YILEYUAN_RELAX_TIME) ? (LimitSetting) json : new LimitSetting());
		m.getYiLeYuanRelaxTime(1002, TimeControlService.TYPE_PAD);
		waitFor(() -> got[0] != null);
		return got[0];
	}

	@Test
	public void theTabletUseTimeIsSetForTheChild() {
		InternetManagerActivity a = open();
		a.findViewById(R.id.set_pad_use_time).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Pressing OK before changing anything gives the no-change toast and leaves the dialog
		// open.
		d.findViewById(R.id.btn_dialog_ok).performClick();
		assertEquals(a.getString(R.string.tip_spirit_ym_setting_time_no_change), ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.tv_pad_end_time).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// After 20:30 is picked and confirmed, the dialog's end time field shows it once the
		// looper idles.
		picker.updateTime(20, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20:30", ((TextView) d.findViewById(R.id.tv_pad_end_time)).getText().toString());
		d.findViewById(R.id.btn_dialog_ok).performClick();
		waitFor(() -> !d.isShowing());
		LimitSetting held = padUseTime();
		// Only the end time changed; the time "1" and start "08:00" are kept as they were.
		assertEquals("1", held.getTime());
		assertEquals("08:00", held.getStart_time());
		assertEquals("20:30", held.getEnd_time());
	}
}
