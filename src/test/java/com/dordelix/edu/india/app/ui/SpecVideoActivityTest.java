/*
 * Tests the featured-video grid. open signs in and waits until the grid has at least one row. The
 * tests cover paging by pull to refresh, and a flower gift that only counts when the user has
 * flowers. They also cover a download with its progress dialog followed by playback from the saved
 * file. The last test checks that watching a featured video leaves the child's video limit
 * unchanged.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import stubserver.StubServer;

public class SpecVideoActivityTest extends AppTestCase {

	private SpecVideoActivity a;

	private GridView grid() {
		// The pull-to-refresh wrapper is not itself a GridView; getRefreshableView gives the grid
		// inside it.
		return ((PullToRefreshGridView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private View row(int i) {
		// Builds a fresh view bound to current data on each call, so after a click the test calls
		// row again to see new text.
		return grid().getAdapter().getView(i, null, grid());
	}

	private void open(long uid) {
		signIn(uid);
		a = Robolectric.buildActivity(SpecVideoActivity.class).setup().get();
		waitFor(() -> grid().getAdapter().getCount() > 0);
	}

	@Test
	public void videosListPageByPage() {
		open(1001);
		assertEquals(4, grid().getAdapter().getCount());
		assertEquals("The Thirsty Crow", ((TextView) row(0).findViewById(R.id.adapter_specvideo_title)).getText());
		((PullToRefreshGridView) a.findViewById(R.id.pull_refresh_list)).pullToRefresh(true);
		waitFor(() -> grid().getAdapter().getCount() == 5);
		assertEquals("Fun with Times Tables", ((TextView) row(4).findViewById(R.id.adapter_specvideo_title)).getText());
	}

	@Test
	public void aFlowerGivenToAVideoRaisesItsCountOnlyWhenTheUserHasOne() {
		open(1001);
		row(0).findViewById(R.id.adapter_specvideo_flow_btn).performClick();
		waitFor(() -> "13".equals(((Button) row(0).findViewById(R.id.adapter_specvideo_flow_btn)).getText().toString()));
		// After the gift the button reads 13 and the server leaves user 1001 with 11.5 flowers.
		assertEquals(11.5, StubServer.user(1001).get("flowers").getAsDouble(), 0);

		open(1002); // Priya has no flowers
		row(0).findViewById(R.id.adapter_specvideo_flow_btn).performClick();
		waitFor(() -> a.getString(R.string.tip_sv_has_no_enough_red_flower).equals(ShadowToast.getTextOfLatestToast()));
		// Server state carries over within the test, so the count still reads 13 from the earlier
		// gift and the refused gift does not change it.
		assertEquals("13", ((Button) row(0).findViewById(R.id.adapter_specvideo_flow_btn)).getText().toString());
	}

	@Test
	public void aVideoIsDownloadedWithItsProgressAndThenPlaysFromTheFile() {
		open(1001);
		row(0).findViewById(R.id.adapter_specvideo_down_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The file is expected under external storage. When it exists, the dialog's progress reads
		// 100%, the dialog is closed and the button shows the downloaded label.
		File file = new File(Environment.getExternalStorageDirectory(), "xingdao/video/thirsty_crow.mp4");
		waitFor(() -> file.exists());
		assertEquals("100%", ((TextView) dialog.findViewById(R.id.upFile_jdTxt)).getText().toString());
		assertTrue(!dialog.isShowing());
		assertEquals(a.getString(R.string.haveDown),
				((Button) row(0).findViewById(R.id.adapter_specvideo_down_btn)).getText().toString());

		// A second press on the same button now plays the video. Its videoUrl extra is the path
		// relative to external storage, not the full file path.
		row(0).findViewById(R.id.adapter_specvideo_down_btn).performClick();
		Intent play = started(a);
		assertEquals(SpecVideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("xingdao/video/thirsty_crow.mp4", play.getStringExtra("videoUrl"));
	}

	@Test
	public void aFeaturedVideoLeavesTheChildsVideoLimitAsSet() throws Exception {
		open(1001);
		row(0).findViewById(R.id.adapter_specvideo_head).performClick();
		// The play screen is built from the intent the head tap started, then taken through pause,
		// stop and destroy.
		Robolectric.buildActivity(SpecVideoPlayActivity.class, started(a)).setup().pause().stop().destroy();
		Thread.sleep(1000); // a limit sent on pause would have arrived by now
		signIn(1002);
		// Afterwards user 1002's voice game screen must still show 30 minutes.
		assertEquals("30", ((EditText) VoiceGameManagerActivityTest.open(1).findViewById(R.id.voicegame_minute_et)).getText().toString());
	}
}
