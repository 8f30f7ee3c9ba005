/*
 * Follows the subject id from the grade picker to the difficulty page and back. The grade button
 * passes grade 3 and subject 2 as strings, and the page lists one teacher and then, after its mx
 * button, one school. A school's maths button returns to the picker with the school id as an int.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.SimpleSchool;
import com.dordelix.edu.india.app.pojo.SimpleTeacher;

/** Weekly difficulty: a grade button opens the difficulty page of that grade with its teachers and schools. */
public class QNXZ_TeacherChildActivityTest extends AppTestCase {

	/**
	 * Waits until the list's adapter holds the given number of rows and returns the list; the same
	 * ListView shows teachers first and schools after the mx button.
	 */
	private static ListView list(DayEveryWeekNanDuActivity a, int rows) {
		ListView lv = a.findViewById(R.id.listview);
		waitFor(() -> lv.getAdapter().getCount() == rows);
		return lv;
	}

	@Test
	public void theThirdGradeButtonOpensGradeThreeWithItsTeachersAndSchools() {
		signIn(1002);
		// The subject id goes in as a string and comes back out as a string on every intent that
		// follows.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), QNXZ_TeacherChildActivity.class).putExtra("subjectid", "2");
		QNXZ_TeacherChildActivity q = Robolectric.buildActivity(QNXZ_TeacherChildActivity.class, in).setup().get();
		q.findViewById(R.id.btn_g3).performClick();
		Intent next = started(q);
		assertEquals(DayEveryWeekNanDuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("gradeid"));
		assertEquals("2", next.getStringExtra("subjectid"));

		DayEveryWeekNanDuActivity d = Robolectric.buildActivity(DayEveryWeekNanDuActivity.class, next).setup().get();
		assertTrue(((TextView) d.findViewById(R.id.tv_title)).getText().toString().endsWith("Grade 3"));
		assertEquals("Mr. Rao", ((SimpleTeacher) list(d, 1).getAdapter().getItem(0)).getTeacher_name());
		d.findViewById(R.id.mx_btn).performClick();
		ListView schools = list(d, 1);
		assertEquals("Green Valley Public School", ((SimpleSchool) schools.getAdapter().getItem(0)).getSchool_name());

		// a school's maths button asks the parent for a grade again, for that school
		schools.getAdapter().getView(0, null, schools).findViewById(R.id.catena_math_btn).performClick();
		Intent pick = started(d);
		assertEquals(QNXZ_TeacherChildActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("2", pick.getStringExtra("subjectid"));
		// The school id is passed as an int, unlike the string grade and subject ids.
		assertEquals(1, pick.getIntExtra("schoolid", 0));
	}
}
