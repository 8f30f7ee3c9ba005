/*
 * Tests the lecture hall that lists talk videos, and the player that limits a child's video
 * minutes. open starts the hall with the voice-lecture code and type 0 and waits for the grid to
 * fill. grid unwraps the pull-to-refresh view, and time reads the label showing the minutes left.
 * A parent sees the talks with that label hidden. A child given 1 minute by the parent sees the
 * label, starts the player with voiceTime "1", and is stopped after 60 seconds, leaving 0 minutes.
 * The last two tests start the player directly through player: leaving early must bring no later
 * toast, and a playback error must hide the loading dialog.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class ZhuanJiaJiangZuoActivityTest extends AppTestCase {

	private ZhuanJiaJiangZuoActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuanJiaJiangZuoActivity.class)
				.putExtra("code", "XXDD_XXSQ_QJZDY_YSJT_ZJJZ").putExtra("type", 0);
		ZhuanJiaJiangZuoActivity a = Robolectric.buildActivity(ZhuanJiaJiangZuoActivity.class, intent).setup().get();
		// The talk list arrives after a load, and waiting for a non-empty grid lets tests read
		// rows right away.
		waitFor(() -> grid(a).getAdapter().getCount() > 0);
		return a;
	}

	private static GridView grid(ZhuanJiaJiangZuoActivity a) {
		// The adapter belongs to the inner grid of the pull-to-refresh wrapper, not to the wrapper
		// itself.
		return ((PullToRefreshGridView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static TextView time(ZhuanJiaJiangZuoActivity a) {
		return (TextView) a.findViewById(R.id.showTime_img);
	}

	@Test
	public void theHallListsItsTalksAndAParentSeesNoTimeLimit() {
		signIn(1002);
		ZhuanJiaJiangZuoActivity a = open();
		assertEquals(2, grid(a).getAdapter().getCount());
		assertEquals("Helping Children Read at Home", ((TextView) grid(a).getAdapter().getView(0, null, grid(a))
				.findViewById(R.id.adapter_specvideo_title)).getText());
		assertEquals(View.GONE, time(a).getVisibility());
	}

	@Test
	public void theMinutesAParentSetsEndTheChildsVideoAndAreUsedUp() {
		signIn(1002);
		// The parent saves 1 video minute (key 1) before the child signs in, so the child's hall
		// reads that value.
		VoiceGameManagerActivityTest.setMinutes(1, "1");

		signIn(1001);
		ZhuanJiaJiangZuoActivity a = open();
		waitFor(() -> time(a).getText().toString().equals("可以看视频的时间1分钟"));
		// Tapping the row's head view, not the row itself, launches the player with the minutes
		// passed as the string extra voiceTime.
		grid(a).getAdapter().getView(0, null, grid(a)).findViewById(R.id.adapter_specvideo_head).performClick();
		Intent play = started(a);
		assertEquals("1", play.getStringExtra("voiceTime"));

		ActivityController<SpecVideoPlayActivity> player = Robolectric.buildActivity(SpecVideoPlayActivity.class, play).setup();
		// One minute is 60 seconds: the player is still playing at 30 seconds and finishes at 60
		// seconds with the time-up toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(player.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(player.get().isFinishing());
		assertEquals("您家长设定的影视娱乐时间已到，结束播放", ShadowToast.getTextOfLatestToast());
		// The player goes through pause, stop and destroy before the hall is reopened, and the
		// reopened label then shows 0 minutes left.
		player.pause().stop().destroy();

		ZhuanJiaJiangZuoActivity again = open();
		waitFor(() -> time(again).getText().toString().equals("可以看视频的时间0分钟"));
	}

	/** The player as a video of the hall opens it for a child allowed one minute. */
	private static ActivityController<SpecVideoPlayActivity> player() {
		Intent play = new Intent(RuntimeEnvironment.getApplication(), SpecVideoPlayActivity.class)
				.putExtra("videoAbsoluteUrl", "http://resource.edu-app.example/video/story.mp4")
				.putExtra("voiceTime", "1").putExtra("timeToCountDown", 60);
		return Robolectric.buildActivity(SpecVideoPlayActivity.class, play).setup();
	}

	@Test
	public void aChildWhoLeavesTheVideoEarlyIsNotToldLaterThatTimeIsUp() {
		signIn(1001);
		ActivityController<SpecVideoPlayActivity> player = player();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		player.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		player.pause().stop().destroy();
		// Back at 10 seconds, then teardown, then idling past the full 60 seconds must show no
		// toast at all, so the countdown must not outlive the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/** A video that cannot be played takes the spinner away and leaves VideoView to say so and end the play. */
	@Test
	public void aVideoThatCannotBePlayedEndsTheLoading() {
		signIn(1001);
		VideoView video = (VideoView) player().get().findViewById(R.id.specVideoVideoView);
		// onError returning false leaves VideoView's own error handling to run, and by then the
		// loading dialog must already be hidden.
		assertFalse(shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
