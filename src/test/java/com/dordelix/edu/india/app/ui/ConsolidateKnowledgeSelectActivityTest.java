/*
 * Drives the consolidation menu and the paper-selection screen through Robolectric against the
 * stub server. The first test checks the grade dialog a signed-in user 1002 must answer before a
 * tile starts anything. The second test follows one path from start to finish: choose four fields,
 * search, download the single unit paper, then delete it from the downloaded-papers screen. Each
 * step waits for the asynchronous load it depends on before it asserts.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.TestPaper;
import com.google.gson.JsonElement;

import stubserver.StudyActions;

/** Consolidation: a unit paper is chosen and downloaded, then deleted from the downloaded papers. */
public class ConsolidateKnowledgeSelectActivityTest extends AppTestCase {

	/** Taps the field, waits for its list and picks a row. */
	private static void choose(ConsolidateKnowledgeSelectActivity a, int field, int row) {
		// The dialog shown before the tap is captured so the wait below can tell a newly opened
		// list apart from the one left over from the previous field.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(field).performClick();
		// Without the identity check, the second and later calls could pass at once on the stale
		// dialog and click a row in the wrong list.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
	}

	private static ListView list(android.app.Activity a, int rows) {
		ListView lv = a.findViewById(R.id.lv_content);
		// Loads finish asynchronously, so this blocks until the adapter holds exactly the expected
		// number of rows; 0 is used to wait for a list to empty.
		waitFor(() -> lv.getAdapter().getCount() == rows);
		return lv;
	}

	/**
	 * Scans every stored download row for one matching both the user and the paper, and returns
	 * false when the table is empty or nothing matches.
	 */
	private static boolean downloaded(long uid, int paperid) {
		for (JsonElement d : StudyActions.rows("paperDownloads")) {
			if (d.getAsJsonObject().get("uid").getAsLong() == uid && d.getAsJsonObject().get("paperid").getAsInt() == paperid) {
				return true;
			}
		}
		return false;
	}

	private static void pressOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the OK handler posted, so the toast or started
		// intent is in place before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aParentMustPickAGradeAndTheNextDialogShowsIt() {
		signIn(1002);
		ConsolidateKnowledgeActivity menu = Robolectric.buildActivity(ConsolidateKnowledgeActivity.class).setup().get();
		GridView tiles = menu.findViewById(R.id.gv_consolidate_knowledge);
		// With no grade chosen in the dialog, OK starts no screen and shows the choose-grade tip
		// instead.
		tiles.performItemClick(null, 0, 0);
		pressOk();
		assertEquals(null, started(menu));
		assertEquals(menu.getString(R.string.tip_oto_apply_choose_your_grade), ShadowToast.getTextOfLatestToast());

		tiles.performItemClick(null, 1, 1);
		// List position 2 is picked here and arrives below as selectedGrade 3.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		pressOk();
		assertEquals(3, started(menu).getIntExtra("selectedGrade", 0));
		tiles.performItemClick(null, 2, 2);
		// Reopening the dialog from another tile pre-checks position 2, the grade that was sent
		// last.
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition()); // the grade OK sends
	}

	@Test
	public void aUnitPaperIsChosenDownloadedAndDeleted() {
		signIn(1001);
		ConsolidateKnowledgeActivity menu = Robolectric.buildActivity(ConsolidateKnowledgeActivity.class).setup().get();
		((GridView) menu.findViewById(R.id.gv_consolidate_knowledge)).performItemClick(null, 1, 1); // unit consolidation
		Intent intent = started(menu);
		assertEquals(3, intent.getIntExtra("selectedGrade", 0)); // the child's own grade
		ConsolidateKnowledgeSelectActivity a = Robolectric.buildActivity(ConsolidateKnowledgeSelectActivity.class, intent).setup().get();
		// The knowledge-point chooser stays hidden in unit mode.
		assertEquals(View.GONE, a.findViewById(R.id.choose_knowledge).getVisibility());
		a.findViewById(R.id.btn_search).performClick();
		// Searching before any field is chosen only shows the incomplete-input toast.
		assertEquals(a.getString(R.string.title_dd_consolidate_please_input_info_completely), ShadowToast.getTextOfLatestToast());

		choose(a, R.id.choose_subject, 1); // maths
		choose(a, R.id.choose_semester, 0);
		choose(a, R.id.choose_teacher, 0); // Mr. Rao
		choose(a, R.id.choose_unit, 1); // Unit 2: Addition and Subtraction
		a.findViewById(R.id.btn_search).performClick();
		ListView papers = list(a, 1);
		assertEquals("Unit 2 test: Addition and Subtraction", ((TestPaper) papers.getAdapter().getItem(0)).getName());
		// The row is built by the adapter and its download button clicked directly, without
		// needing the row to be laid out in the list.
		papers.getAdapter().getView(0, null, papers).findViewById(R.id.btn_paper_download).performClick();
		waitFor(() -> a.getString(R.string.tip_oto_download_paper_success).equals(ShadowToast.getTextOfLatestToast()));
		// The download is confirmed on the server side by a paperDownloads row for user 1001 and
		// paper 611.
		assertTrue(downloaded(1001, 611));

		menu.findViewById(R.id.tv_more).performClick();
		// The downloaded-papers screen is built from the intent that the menu's more button
		// started.
		DownloadTestParperActivity d = Robolectric.buildActivity(DownloadTestParperActivity.class, started(menu)).setup().get();
		list(d, 1); // the seeded knowledge-point paper
		d.findViewById(R.id.rb_type_unit).performClick();
		ListView mine = d.findViewById(R.id.lv_content);
		// Both the count and the id are checked, because the knowledge-point list shown before the
		// switch also has one row.
		waitFor(() -> mine.getAdapter().getCount() == 1 && ((TestPaper) mine.getAdapter().getItem(0)).getId() == 611);
		mine.getAdapter().getView(0, null, mine).findViewById(R.id.btn_paper_delete).performClick();
		list(d, 0);
		// The delete removes only paper 611, and the user's other download, 602, is still stored.
		assertTrue(!downloaded(1001, 611) && downloaded(1001, 602));
	}
}
