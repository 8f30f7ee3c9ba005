/*
 * Tests the game list screen. open signs in, starts the screen with a title extra and waits until
 * all six seeded games are listed, keeping the activity in field a for list to read. When a child
 * taps a game, the screen either starts YiLeYuanWebViewActivity with the parent's game minutes
 * turned into seconds, or shows a toast and starts nothing when no time is set. A parent's tap
 * opens the game at once.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

public class YiLeYuanActivityTest extends AppTestCase {

	private YiLeYuanActivity a;

	private ListView list() {
		return (ListView) a.findViewById(R.id.listview);
	}

	private void open(long uid) {
		signIn(uid);
		Intent intent = new Intent().putExtra("title", "Entertainment");
		a = Robolectric.buildActivity(YiLeYuanActivity.class, intent).setup().get();
		// The list fills only after a load, so each test waits for all six rows before reading or
		// clicking them.
		waitFor(() -> list().getAdapter().getCount() == 6);
	}

	@Test
	public void listsTheSeededGamesAndAChildPlaysForTheParentsGameTime() {
		open(1001);
		assertEquals("Entertainment", ((TextView) a.findViewById(R.id.title)).getText().toString());
		TextView name = (TextView) list().getAdapter().getView(5, null, list()).findViewById(R.id.item_title);
		assertEquals("Rangoli Colours", name.getText().toString());

		list().performItemClick(null, 0, 0);
		// For a child the launch comes only after the allowed time is looked up, so the test waits
		// for a started activity before taking the intent.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent game = started(a);
		assertEquals(YiLeYuanWebViewActivity.class.getName(), game.getComponent().getClassName());
		// The seeded 20 game minutes reach the game as 20 * 60 = 1200 seconds.
		assertEquals(20 * 60, game.getIntExtra("timeToCountDown", -1));
	}

	@Test
	public void aChildWithoutGameTimeIsToldSoAndAParentOpensTheGameAtOnce() {
		open(1005); // Diya: no game time set
		list().performItemClick(null, 1, 1);
		waitFor(() -> a.getString(R.string.tip_iw_no_games_times).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(started(a));

		open(1002);
		list().performItemClick(null, 1, 1);
		assertEquals(YiLeYuanWebViewActivity.class.getName(), started(a).getComponent().getClassName());
	}
}
