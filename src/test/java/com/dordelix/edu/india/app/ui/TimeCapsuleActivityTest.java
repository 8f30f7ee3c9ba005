/*
 * Drives the small family pages under Robolectric. target gives the class name of a started
 * intent. appion builds URLForAppionActivity with an ACTIVITYSUPPORT key that selects its content,
 * then idles the main looper. The tests follow the time capsule from happy family and the family
 * goals menu. They check the time box list's four targets, and that a recreated time box shows its
 * content once. The last two tests cover the shared sites opening in a browser, and the appeal
 * page's dates and title buttons.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** The time capsule, the family goals menu, the time box and the other small family pages. */
public class TimeCapsuleActivityTest extends AppTestCase {

	private static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static URLForAppionActivity appion(String key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), URLForAppionActivity.class);
		URLForAppionActivity a = Robolectric.buildActivity(URLForAppionActivity.class,
				intent.putExtra("ACTIVITYSUPPORT", key)).setup().get();
		// Runs all work queued on the main looper, so the content the key selects is in place
		// before the test reads views.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void theCapsuleOpensFromHappyFamilyAndListsTheFamilysEntriesNewestFirst() {
		signIn(1001);
		HappyFamilyActivity family = Robolectric.buildActivity(HappyFamilyActivity.class).setup().get();
		GridView grid = (GridView) family.findViewById(R.id.GridView01);
		// The click passes the adapter's own row 0 view, so a listener reading its view gets a
		// real one.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent intent = started(family);
		assertEquals(TimeCapsuleActivity.class.getName(), target(intent));

		TimeCapsuleActivity capsule = Robolectric.buildActivity(TimeCapsuleActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) capsule.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// getCount includes header views, so they are subtracted; two entries are expected.
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2); // not Diya's, she is in no family
		// The first data row sits right after the headers.
		TextView first = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_title);
		assertEquals("Aarav rode his bicycle without help for the first time.", first.getText().toString());
		capsule.findViewById(R.id.btn_return).performClick();
		assertTrue(capsule.isFinishing());
	}

	@Test
	public void familyGoalsOpenMyWishesAndTheCapsule() {
		signIn(1001);
		FamilyGoalsActivity goals = Robolectric.buildActivity(FamilyGoalsActivity.class).setup().get();
		goals.findViewById(R.id.btn_family_goals_return).performClick();
		// The goals return button opens the capsule and also finishes the goals page.
		assertEquals(TimeCapsuleActivity.class.getName(), target(started(goals)));
		assertTrue(goals.isFinishing());

		goals = Robolectric.buildActivity(FamilyGoalsActivity.class).setup().get();
		goals.findViewById(R.id.button_wode_yuanwang).performClick();
		WoDeYuanWangActivity wishes = Robolectric.buildActivity(WoDeYuanWangActivity.class, started(goals)).setup().get();
		ListView list = (ListView) wishes.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		wishes.findViewById(R.id.btn_add).performClick();
		Intent add = started(wishes);
		assertEquals(IDesireActivity.class.getName(), target(add));
		// Wishes opened from goals pass "yylx_vauel" as the flower extra to the add screen.
		assertEquals("yylx_vauel", add.getStringExtra("flower"));
	}

	@Test
	public void theTimeBoxOpensWishesGoalsRulesAndTheCapsule() {
		signIn(1001);
		URLForAppionActivity box = appion("TIME_BOX_VAUEL");
		// The fragment in qnxz_content_root has a ListView as its root view. Positions 0 to 3 map
		// to the targets in order, and only position 0 carries the time box key as its flower
		// extra.
		ListView list = (ListView) box.getSupportFragmentManager().findFragmentById(R.id.qnxz_content_root).getView();
		Class<?>[] targets = { IDesireActivity.class, FamilyGoalsActivity.class, FamilyRules.class, TimeCapsuleActivity.class };
		for (int i = 0; i < targets.length; i++) {
			list.performItemClick(null, i, i);
			Intent intent = started(box);
			assertEquals(targets[i].getName(), target(intent));
			if (i == 0) {
				assertEquals("TIME_BOX_VAUEL", intent.getStringExtra("flower"));
			}
		}
	}

	@Test
	public void aRecreatedTimeBoxShowsItsListOnce() {
		signIn(1001);
		ActivityController<URLForAppionActivity> box = Robolectric.buildActivity(URLForAppionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), URLForAppionActivity.class).putExtra("ACTIVITYSUPPORT", "TIME_BOX_VAUEL")).setup();
		// recreate destroys and rebuilds the activity. The container must then hold exactly one
		// child; content added again over the restored one would make two.
		box.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) box.get().findViewById(R.id.qnxz_content_root)).getChildCount());
	}

	@Test
	public void theSharedSitesOpenInTheBrowser() {
		signIn(1001);
		URLForAppionActivity sites = appion("APPION_VAUEL");
		ListView list = (ListView) sites.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		list.performItemClick(null, 1, 1);
		Intent intent = started(sites);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Item 1 opens a browser view intent with the second site's address as its data.
		assertEquals("https://epathshala.nic.in", intent.getDataString());
	}

	@Test
	public void shenSuShowsItsDatesAndEveryTitleButtonCloses() {
		// A fresh page is built for each button, since every click finishes the page. The date
		// list always holds ten rows.
		for (int button : new int[] { R.id.comm_title_back_btn, R.id.comm_title_r_first_btn, R.id.comm_title_r_second_btn }) {
			Activity a = Robolectric.buildActivity(ShenSuActivity.class).setup().get();
			assertEquals(10, ((ListView) a.findViewById(R.id.timeListView)).getAdapter().getCount());
			a.findViewById(button).performClick();
			assertTrue(a.isFinishing());
		}
	}
}
