/*
 * Tests the parent's entertainment manager grid. tap clicks a tile and returns the intent it
 * started. A parent who has a family group gets tiles that open VoiceGameManagerActivity with key
 * 1 or 2, and InternetManagerActivity. A parent without a family group sees a dialog with the
 * create-family message and gets no adapter. shows searches the dialog's view tree for that text.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

public class YiLeYuanManagerActivityTest extends AppTestCase {

	private static Intent tap(YiLeYuanManagerActivity a, int position) {
		GridView grid = (GridView) a.findViewById(R.id.GridView01);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return started(a);
	}

	@Test
	public void theVideoAndGameTilesOpenTheirManagers() {
		signIn(1002);
		YiLeYuanManagerActivity a = Robolectric.buildActivity(YiLeYuanManagerActivity.class).setup().get();
		// The adapter is set only after a load, so its presence marks the tiles as ready to tap.
		waitFor(() -> ((GridView) a.findViewById(R.id.GridView01)).getAdapter() != null);
		Intent video = tap(a, 0);
		assertEquals(VoiceGameManagerActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(1, video.getIntExtra("key", 0));
		assertEquals(2, tap(a, 1).getIntExtra("key", 0));
		assertEquals(InternetManagerActivity.class.getName(), tap(a, 2).getComponent().getClassName());
	}

	@Test
	public void aParentWithoutAFamilyGroupGetsNoTiles() {
		signIn(1004);
		YiLeYuanManagerActivity a = Robolectric.buildActivity(YiLeYuanManagerActivity.class).setup().get();
		String text = a.getString(R.string.tip_spirit_qm_need_create_family);
		waitFor(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
		// In this case the grid never gets an adapter, so there are no tiles to tap.
		assertNull(((GridView) a.findViewById(R.id.GridView01)).getAdapter());
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		// Searches every child of a ViewGroup depth-first. A view that is neither a matching
		// TextView nor a group containing one returns false.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
