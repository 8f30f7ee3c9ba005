/*
 * Drives HomeActivity under Robolectric for users seeded on the stub server, signing in before
 * each activity is built. The tile tests tap the home grid and check the intent that follows: its
 * target class and a "rolecode" extra equal to the tile's label string. When a tile is refused,
 * they check for a toast and for no intent at all. Other tests cover the parent password gate, the
 * appeal count hint on tile 3, adding a child account, the donate and better buttons, the usage
 * shortcut broadcast, the floating widget and the double back press.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.adapter.HomeItemAdapter;
import com.dordelix.edu.india.app.dialog.ReqFillChildInfoDialog;
import com.dordelix.edu.india.app.floatwindow.BetterFloatWindowManager;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import stubserver.StubServer;

public class HomeActivityTest extends AppTestCase {

	/**
	 * Signing in comes first so that the activity's setup runs with that user already stored.
	 */
	private HomeActivity open(long uid) {
		signIn(uid);
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * performItemClick needs a view, so the adapter builds a fresh one for the cell; the position
	 * is also passed as the item id.
	 */
	static void tap(android.app.Activity a, int position) {
		GridView gv = (GridView) a.findViewById(R.id.GridView01);
		gv.performItemClick(gv.getAdapter().getView(position, null, gv), position, position);
	}

	/**
	 * Takes the intent started from the activity and checks its target class and that its
	 * "rolecode" extra equals the tile's label string.
	 */
	private static void assertOpened(android.app.Activity from, Class<?> page, String rolecode) {
		Intent i = started(from);
		assertEquals(page.getName(), i.getComponent().getClassName());
		assertEquals(rolecode, i.getStringExtra("rolecode"));
	}

	@Test
	public void tilesOpenTheirSectionsForAChildAndAParent() {
		// User 1001 signs in as the child and 1002 as the parent; tile 2 is checked only for the
		// parent.
		HomeActivity child = open(1001);
		tap(child, 0);
		assertOpened(child, HappyFamilyActivity.class, child.getString(R.string.home_xfyj));
		tap(child, 1);
		assertOpened(child, DayDayUpActivity.class, child.getString(R.string.home_ttxs));
		tap(child, 3);
		assertOpened(child, MyInfoFragmentActivity.class, child.getString(R.string.home_wd));
		HomeActivity parent = open(1002);
		tap(parent, 2);
		assertOpened(parent, QiDianLeYuanActivity.class, parent.getString(R.string.home_qdly));
	}

	@Test
	public void aChildWithoutAreaOrAnOutdatedAppOpensNoSection() {
		// User 1005 has no area set, so tile 1 shows the area toast and starts nothing.
		HomeActivity diya = open(1005);
		tap(diya, 1);
		assertEquals(diya.getString(R.string.tips_home_please_ask_your_parent_to_set_up_area_info), ShadowToast.getTextOfLatestToast());
		assertNull(started(diya));
		// deepCopy keeps the stub server's record for 1001 unchanged. Only the stored user is
		// replaced, with app_version "99", so the activity built next shows the update toast for
		// tile 0.
		JsonObject newer = StubServer.user(1001).deepCopy();
		newer.addProperty("app_version", "99");
		DataUtils.saveUser(new Gson().fromJson(newer, User.class), RuntimeEnvironment.getApplication());
		HomeActivity outdated = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tap(outdated, 0);
		assertEquals(outdated.getString(R.string.tips_home_please_update_to_latest_version), ShadowToast.getTextOfLatestToast());
		assertNull(started(outdated));
	}

	@Test
	public void theMyTileAsksAParentForThePassword() {
		HomeActivity a = open(1002);
		tap(a, 3);
		// For a parent, tile 3 asks for a password first; a wrong one gives the error toast and
		// opens nothing.
		AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(gate).getView()).setText("guess");
		gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posts before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.tips_honest_password_error), ShadowToast.getTextOfLatestToast());
		assertNull(started(a));
		tap(a, 3);
		gate = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(gate).getView()).setText("parent123");
		gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertOpened(a, MyInfoFragmentActivity.class, a.getString(R.string.home_wd));
	}

	@Test
	public void theMyTileShowsTheWaitingAppeals() {
		HomeActivity a = open(1002);
		HomeItemAdapter adapter = (HomeItemAdapter) ((GridView) a.findViewById(R.id.GridView01)).getAdapter();
		// Idling for one second lets the delayed appeal request run; the test then waits for tile
		// 3's hint to become "2".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> "2".equals(adapter.getItem(3).itemHint));
		GridView gv = (GridView) a.findViewById(R.id.GridView01);
		View cell = adapter.getView(3, null, gv);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_hint).getVisibility());
		// Passing tile 3's view back as convertView for tile 0 checks that a reused cell hides the
		// hint again.
		assertEquals(View.GONE, adapter.getView(0, cell, gv).findViewById(R.id.tv_hint).getVisibility());	// a reused cell
	}

	@Test
	public void aParentWithoutAChildAddsTheChildAccount() {
		// User 1004 is a parent with no child, so the fill-in dialog appears on its own.
		open(1004);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReqFillChildInfoDialog);
		Dialog d = ShadowDialog.getLatestDialog();
		// Pressing OK with every field empty gives the incomplete-input toast and leaves the
		// dialog open.
		d.findViewById(R.id.btn_dialog_ok).performClick();
		assertEquals(d.getContext().getString(R.string.title_dd_consolidate_please_input_info_completely),
				ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.et_child_name)).setText("Anika");
		((EditText) d.findViewById(R.id.et_child_age)).setText("8");
		((EditText) d.findViewById(R.id.et_child_school)).setText("Kendriya Vidyalaya, Kochi");
		((EditText) d.findViewById(R.id.et_child_phone)).setText("9000000044");
		((EditText) d.findViewById(R.id.et_child_address)).setText("Panampilly Nagar, Kochi");
		d.findViewById(R.id.btn_dialog_ok).performClick();
		waitFor(() -> !d.isShowing());
		// The new child account gets uid 1008 on the stub server. It is linked to the parent
		// through invite_uid, and its password is the text sent by SMS to the entered phone.
		JsonObject child = StubServer.user(1008);
		assertEquals("9000000044", child.get("phone").getAsString());
		assertEquals(1004, child.get("invite_uid").getAsLong());
		assertEquals(child.get("password").getAsString(), StubServer.lastSms("9000000044"));
	}

	@Test
	public void theDonateButtonIsForSponsoringChildrenAndTheBetterButtonForAll() {
		HomeActivity parent = open(1002);
		// Parent 1002 has no donate button, while user 1005 has one.
		assertEquals(View.GONE, parent.findViewById(R.id.btn_donate).getVisibility());
		HomeActivity sponsor = open(1005);
		sponsor.findViewById(R.id.btn_donate).performClick();
		assertEquals(StarDonatorActivity.class.getName(), started(sponsor).getComponent().getClassName());
		sponsor.findViewById(R.id.btn_better).performClick();
		assertEquals(BetterEducationActivity.class.getName(), started(sponsor).getComponent().getClassName());
	}

	@Test
	public void openingPutsTheUsageShortcutAndReportsTheFirstInstall() {
		HomeActivity a = open(1002);
		// Reads the launcher shortcut broadcast sent while opening; get() throws if none was sent.
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(StarShineUsageActivity.class.getName(), target.getComponent().getClassName());
		// Building the usage screen from the shortcut's own intent checks that the shortcut target
		// works; its back button finishes it.
		StarShineUsageActivity usage = Robolectric.buildActivity(StarShineUsageActivity.class, target).setup().get();
		usage.findViewById(R.id.back).performClick();
		assertTrue(usage.isFinishing());
		// The first-install flag is cleared once the report completes.
		waitFor(() -> !DataUtils.getIsFirstInstall(a));
	}

	@Test
	public void theWidgetShowsWhenTheScreenTurnsOnAndHidesWhenItTurnsOff() {
		open(1002);
		// Screen-on makes the widget view exist and be attached to a parent.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		waitFor(() -> BetterFloatWindowManager.mBetterFloatWindowView != null
				&& BetterFloatWindowManager.mBetterFloatWindowView.getParent() != null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Screen-off sets the static view field back to null.
		waitFor(() -> BetterFloatWindowManager.mBetterFloatWindowView == null);
	}

	@Test
	public void backTwiceLeaves() {
		HomeActivity a = open(1002);
		// The first back press only shows the toast; the second finishes the activity.
		a.onBackPressed();
		assertEquals(a.getString(R.string.tips_home_press_once_more_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
