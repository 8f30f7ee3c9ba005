/*
 * Walks the practice camp's nested pickers (grade for user 1002, then subject, unit and a
 * knowledge point or lesson) and checks the extras of the practice screen it starts. The activity
 * keeps grade, subject and isChild in static fields that outlive a single activity, so a reset
 * runs before each test. Another test signs in as 1001 and then as 1002 to check that a grade
 * chosen by the first user does not carry over. The last test toggles the feedback button to open
 * the appeal form, sends it, and checks that the camp page returns.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.bao.fragment.AppealBaoFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.StudyActions;

/** The practice camp: grade, subject, unit, then a knowledge point or a lesson opens the practice; the feedback form. */
public class DayBattleHardenedActivityTest extends AppTestCase {

	/**
	 * The static fields persist across activity instances and tests in the same process, so
	 * without this reset one test's choices would decide another's starting page.
	 */
	@Before
	public void freshCamp() {
		DayBattleHardenedActivity.grade = 0;
		DayBattleHardenedActivity.subject = 0;
		DayBattleHardenedActivity.isChild = false;
	}

	private static GridView grid(DayBattleHardenedActivity a, int id, int rows) {
		GridView gv = a.findViewById(id);
		// The adapter is set only after its data arrives, so it is checked for null before its
		// count.
		waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == rows);
		return gv;
	}

	@Test
	public void aParentWalksGradeSubjectUnitAndKnowledgePointToTheBasicTraining() {
		signIn(1002);
		DayBattleHardenedActivity a = Robolectric.buildActivity(DayBattleHardenedActivity.class).setup().get();
		// Signed in as 1002, the grade buttons are shown; the child test below finds them hidden.
		assertEquals(View.VISIBLE, a.findViewById(R.id.blcg_grade_lay).getVisibility());
		a.findViewById(R.id.btn_g3).performClick();
		grid(a, R.id.GridView01, 3).performItemClick(null, 1, 1); // maths
		grid(a, R.id.gv_pre_unit, 2).performItemClick(null, 1, 1); // Unit 2: Addition and Subtraction
		// Choosing a unit loads the next-unit grid, which is waited for before the knowledge-point
		// grid is looked for.
		grid(a, R.id.gv_next_unit, 1);
		// The knowledge-point grid is added to the hierarchy later, so its presence is polled
		// before grid() reads its adapter.
		waitFor(() -> a.findViewById(R.id.GridView) != null);
		grid(a, R.id.GridView, 2).performItemClick(null, 0, 0); // Addition with carrying

		Intent practice = started(a);
		assertEquals(LianTi_JiChuXunLianActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals(503, practice.getIntExtra("lessonid", 0));
		assertEquals(312, practice.getIntExtra("unitid", 0));
		assertEquals(3, practice.getIntExtra("Gradeid", 0));
		assertEquals(2, practice.getIntExtra("subjectid", 0));
		// The user id is passed as a string, while the grade and subject are passed as ints.
		assertEquals("1002", practice.getStringExtra("userID"));

		// Going back returns to the first page instead of finishing, and the unit grid is rebuilt
		// with its two rows.
		a.back(); // back to the camp's first page, its units listed again
		waitFor(() -> a.findViewById(R.id.gv_pre_unit) != null);
		grid(a, R.id.gv_pre_unit, 2);
		assertFalse(a.isFinishing());
	}

	@Test
	public void aChildsEnglishUnitListsLessonsThatOpenTheWords() {
		signIn(1001);
		DayBattleHardenedActivity a = Robolectric.buildActivity(DayBattleHardenedActivity.class).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.blcg_grade_lay).getVisibility());
		grid(a, R.id.GridView01, 3).performItemClick(null, 2, 2); // English, in the child's grade 3
		grid(a, R.id.gv_pre_unit, 1).performItemClick(null, 0, 0);
		waitFor(() -> a.findViewById(R.id.GridView) != null);
		grid(a, R.id.GridView, 2).performItemClick(null, 1, 1); // Lesson 2: Red and Yellow

		Intent practice = started(a);
		assertEquals(DayEnglishLianActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals(3212, practice.getIntExtra("lessonid", 0));
		assertEquals(321, practice.getIntExtra("unitid", 0));
	}

	@Test
	public void aParentAfterAChildPicksTheGradeAgain() {
		signIn(1001);
		// Building the activity for user 1001 sets the static camp state as that user sees it.
		Robolectric.buildActivity(DayBattleHardenedActivity.class).setup();
		signIn(1002);
		DayBattleHardenedActivity a = Robolectric.buildActivity(DayBattleHardenedActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.blcg_grade_lay).getVisibility());
		// A later user 1002 sees the grade buttons again, and the static grade is back at 0 rather
		// than kept from the earlier user.
		assertEquals(0, DayBattleHardenedActivity.grade);
	}

	@Test
	public void feedbackIsSentFromTheFormAndTheCampComesBack() {
		signIn(1001);
		DayBattleHardenedActivity a = Robolectric.buildActivity(DayBattleHardenedActivity.class).setup().get();
		RadioButton feedback = a.findViewById(R.id.fc_btn);
		assertEquals(View.VISIBLE, feedback.getVisibility());
		// The first press opens the appeal form and relabels the same button as submit.
		feedback.performClick();
		waitFor(() -> a.findViewById(R.id.et_bao_content) != null);
		assertEquals(a.getString(R.string.title_sp_pmp_submit), feedback.getText().toString());

		((EditText) a.findViewById(R.id.et_bao_content)).setText("The maths unit 2 answers look wrong.");
		// The second press sends the text that was typed.
		feedback.performClick();
		// The server stores the appeal asynchronously, so the wait watches the newest stored row
		// until its content matches.
		waitFor(() -> lastAppeal().get("content").getAsString().startsWith("The maths"));
		assertEquals(5, lastAppeal().get("type").getAsInt());
		assertEquals(1001, lastAppeal().get("uid").getAsLong());
		waitFor(() -> a.findViewById(R.id.GridView01) != null);
		// After sending, the subject grid is back, the label reads feedback again, and the content
		// root no longer holds the appeal fragment.
		assertEquals(a.getString(R.string.title_sp_pmp_feback), feedback.getText().toString());
		assertFalse(a.getSupportFragmentManager().findFragmentById(R.id.qnxz_content_root) instanceof AppealBaoFragment);
	}

	/**
	 * Returns the appeal the stub server stored last, taken as the final element of its appeals
	 * rows.
	 */
	private static JsonObject lastAppeal() {
		JsonArray appeals = StudyActions.rows("appeals");
		return appeals.get(appeals.size() - 1).getAsJsonObject();
	}
}
