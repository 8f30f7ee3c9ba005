/*
 * Walks GoodLearningApplyActivity's grade, subject and unit spinners down to a knowledge point,
 * then builds the EliminateErrorActivity that the click started and checks its first lesson's
 * coach time. settle sits between spinner changes so that late answers cannot overwrite the lists
 * the next selection asks for.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class GoodLearningApplyActivityTest extends AppTestCase {

	@Test
	public void aKnowledgePointOfAUnitOpensItsCultureLessons() throws InterruptedException {
		signIn(1001);
		GoodLearningApplyActivity a = Robolectric.buildActivity(GoodLearningApplyActivity.class).setup().get();
		// Before any input, the grade spinner already sits at position 2.
		assertEquals(2, ((Spinner) a.findViewById(R.id.sp_course_grade)).getSelectedItemPosition());
		settle(); // the grade's and the subject's first unit answers, and the knowledge answer they ask
		((Spinner) a.findViewById(R.id.sp_course_subject)).setSelection(1);
		Spinner units = a.findViewById(R.id.sp_course_unit);
		// The chosen subject brings three units, and the first unit's knowledge points load
		// without a unit being picked.
		waitFor(() -> units.getCount() == 3);
		ListView points = a.findViewById(R.id.lv_content);
		waitFor(() -> points.getAdapter() != null && "Place value of three-digit numbers".equals(points.getAdapter().getItem(0)));
		settle();
		units.setSelection(1);
		// Waiting on both the count and the first item rules out the previous unit's list still
		// being shown.
		waitFor(() -> points.getAdapter() != null && points.getCount() == 2 && "Addition with carrying".equals(points.getAdapter().getItem(0)));
		points.performItemClick(null, 0, 0);
		Intent lessons = started(a);
		assertEquals("503", lessons.getStringExtra("knowledge_id"));

		EliminateErrorActivity e = Robolectric.buildActivity(EliminateErrorActivity.class, lessons).setup().get();
		ListView list = ((PullToRefreshListView) e.findViewById(R.id.lv_result)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
		// Asking getView at the header count gives the first lesson row, skipping the pull list's
		// header views.
		assertEquals("2024-05-07 17:00:00", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_coach_time)).getText());
	}

	/** Lets answers still on their way land: each spinner change may ask twice, and a late answer would overwrite the next one. */
	private static void settle() throws InterruptedException {
		Thread.sleep(500);
		waitFor(() -> true);
	}
}
