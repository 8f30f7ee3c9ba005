/*
 * Tests the music screen with a mounted card and a bound download service. The list grows one page
 * per pull, and a failed pull leaves the page number in place. A song downloaded from the list
 * shows its progress on the row's button and then plays from the downloaded list. Setup signs in
 * as user 1001, builds the screen and waits for the first page; list() and button() read rows
 * through the pull-to-refresh list's inner ListView and its header rows.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.service.DownFileService;
import com.dordelix.edu.india.app.util.FileUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.StubServer;

public class MusicWorldActivityTest extends AppTestCase {

	/**
	 * The screen under test, built anew before each test.
	 */
	private MusicWorldActivity a;

	/** The system binds DownFileService for the screen. */
	@Before
	public void deviceWithCardAndService() {
		// Marks external storage as mounted and registers the service's binder, so the screen's
		// bind to DownFileService is answered by this service instance.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownFileService service = Robolectric.setupService(DownFileService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), DownFileService.class), service.onBind(new Intent()));
		signIn(1001);
		a = Robolectric.buildActivity(MusicWorldActivity.class).setup().get();
		// Setup returns once the first page has at least one row beyond the list's headers.
		waitFor(() -> list().getAdapter().getCount() - list().getHeaderViewsCount() > 0);
	}

	private ListView list() {
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** The button of the row at this adapter position, as the list shows it. */
	private Button button(int position, int id) {
		// Adapter positions count the header rows while getChildAt counts only visible rows, so
		// the index adds the header count and subtracts the first visible position. For example,
		// position 0 with one header and no scrolling gives child 1.
		return (Button) list().getChildAt(position + list().getHeaderViewsCount() - list().getFirstVisiblePosition())
				.findViewById(id);
	}

	@Test
	public void musicListsPageByPage() {
		// The first page lists four songs; the pull loads the next page, which adds one.
		assertEquals(4, list().getAdapter().getCount() - list().getHeaderViewsCount());
		((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).pullToRefresh(true);
		waitFor(() -> list().getAdapter().getCount() - list().getHeaderViewsCount() == 5);
		assertEquals("Counting Song One to Ten",
				((TextView) list().getAdapter().getView(4 + list().getHeaderViewsCount(), null, list()).findViewById(R.id.adapter_music_name)).getText());
	}

	@Test
	public void aFailedPullAsksTheSamePageAgain() throws Exception {
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		// With StubServer stopped the pull fails and one toast is shown; the finally block
		// restarts the server whichever way the wait ends.
		StubServer.stop();
		try {
			ptr.pullToRefresh(true);
			waitFor(() -> ShadowToast.shownToastCount() == 1);
		} finally {
			StubServer.start();
		}
		// The next pull ends with five songs, the same as a single successful pull, so the failed
		// pull did not move on to a later page.
		ptr.pullToRefresh(true);
		waitFor(() -> list().getAdapter().getCount() - list().getHeaderViewsCount() == 5);
	}

	@Test
	public void aSongIsDownloadedWithProgressAndPlaysFromTheDownloadedList() {
		// Collects each text the download button takes, in order.
		List<String> shown = new ArrayList<>();
		Button down = button(0, R.id.adapter_music_down);
		down.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				shown.add(s.toString());
			}
		});
		down.performClick();
		File song = new File(FileUtils.getMusicPath("Twinkle Twinkle Little Star.mp3"));
		waitFor(() -> shown.contains("已下载"));
		assertTrue(song.exists());
		// The button text goes from the stop label at 100% to the downloaded label, with no other
		// text recorded in between.
		assertEquals("[停止下载(100%), 已下载]", shown.toString());

		// The downloaded-list button switches the list to the downloaded songs, which is one row
		// now.
		a.findViewById(R.id.haveDown_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list().getAdapter().getCount() - list().getHeaderViewsCount());
		// ShadowMediaPlayer needs media info for a data source before it can play it; here it is
		// 1000 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		button(0, R.id.adapter_music_play).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// While the song plays, the play button shows the stop label.
		assertEquals("停止", button(0, R.id.adapter_music_play).getText().toString());
	}
}
