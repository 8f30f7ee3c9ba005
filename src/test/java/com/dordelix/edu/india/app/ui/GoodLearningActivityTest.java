/*
 * Checks two levels of tile menus: GoodLearningActivity leads to an apply hub and a coach hub, and
 * on each hub the first tile opens the interest-course screen and the second opens the
 * culture-course one.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

public class GoodLearningActivityTest extends AppTestCase {

	/**
	 * Builds a fresh hub for each tap, clicks the tile in gv_gl with its position also used as the
	 * id, and returns the class name of the started Intent's component; an Intent without a
	 * component would throw here.
	 */
	private static String tap(Class<? extends Activity> hub, int tile) {
		Activity a = Robolectric.buildActivity(hub).setup().get();
		((GridView) a.findViewById(R.id.gv_gl)).performItemClick(null, tile, tile);
		return started(a).getComponent().getClassName();
	}

	@Test
	public void theTilesLeadToSignUpAndToMyClassesForInterestAndCultureCourses() {
		signIn(1001);
		assertEquals(GoodLearningApplyUIActivity.class.getName(), tap(GoodLearningActivity.class, 0));
		assertEquals(GoodLearningCoachUIActivity.class.getName(), tap(GoodLearningActivity.class, 1));
		assertEquals(GoodLearningInterestCourseApplyActivity.class.getName(), tap(GoodLearningApplyUIActivity.class, 0));
		assertEquals(GoodLearningApplyActivity.class.getName(), tap(GoodLearningApplyUIActivity.class, 1));
		assertEquals(GoodLearningInterestCourseCoachActivity.class.getName(), tap(GoodLearningCoachUIActivity.class, 0));
		assertEquals(GoodLearningCoachActivity.class.getName(), tap(GoodLearningCoachUIActivity.class, 1));
	}
}
