/*
 * Builds each section with a rolecode extra, as home would send it. It checks the panel fragment's
 * class under tag left_panel and that the panel title shows the rolecode text. It also checks that
 * back finishes the section.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.CommonLeftFragment;
import com.dordelix.edu.india.app.fragment.CommonLeft_IndianFragment;

/** The sections host the left panel; a child's Back there closes the section (back to home). */
public class SectionPanelTest extends AppTestCase {

	private void hostsPanelAndClosesOnBack(Class<? extends FragmentActivity> section, Class<?> panel) {
		// The rolecode includes the section's simple name, so the title check proves the text came
		// from this intent.
		Intent fromHome = new Intent().putExtra("rolecode", "Section " + section.getSimpleName());
		FragmentActivity a = Robolectric.buildActivity(section, fromHome).setup().get();
		assertEquals(panel, a.getSupportFragmentManager().findFragmentByTag("left_panel").getClass());
		assertEquals("Section " + section.getSimpleName(),
				((TextView) a.findViewById(R.id.left_meun_text)).getText().toString());
		a.findViewById(R.id.back).performClick();
		assertTrue(((Activity) a).isFinishing());
	}

	@Test
	public void eachSectionHostsItsPanelAndBackClosesIt() {
		signIn(1001);
		// All four sections run signed in as 1001. Two host the Indian panel and two the common
		// one.
		hostsPanelAndClosesOnBack(DayDayUpActivity.class, CommonLeft_IndianFragment.class);
		hostsPanelAndClosesOnBack(QiDianLeYuanActivity.class, CommonLeft_IndianFragment.class);
		hostsPanelAndClosesOnBack(FlyHighActivity.class, CommonLeftFragment.class);
		hostsPanelAndClosesOnBack(StarBBSActivity.class, CommonLeftFragment.class);
	}
}
