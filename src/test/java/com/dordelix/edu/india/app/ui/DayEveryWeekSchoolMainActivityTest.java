/*
 * Opens the weekday screen with a WEEKOFDATE extra and checks its title, from 1 giving Monday to 7
 * giving Sunday, and that its back button closes it.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

public class DayEveryWeekSchoolMainActivityTest extends AppTestCase {

	/**
	 * Uses a bare intent that carries only the weekday number.
	 */
	private DayEveryWeekSchoolMainActivity open(int weekOfDate) {
		Intent intent = new Intent().putExtra("WEEKOFDATE", weekOfDate);
		return Robolectric.buildActivity(DayEveryWeekSchoolMainActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheWeekdayItIsGivenFromMondayToSundayAndCloses() {
		assertEquals("Monday", ((TextView) open(1).findViewById(R.id.tv_title)).getText().toString());
		DayEveryWeekSchoolMainActivity sunday = open(7);
		assertEquals("Sunday", ((TextView) sunday.findViewById(R.id.tv_title)).getText().toString());
		// The id is spelled retrun in the layout, and pressing it finishes the screen.
		sunday.findViewById(R.id.retrun).performClick();
		assertTrue(sunday.isFinishing());
	}
}
