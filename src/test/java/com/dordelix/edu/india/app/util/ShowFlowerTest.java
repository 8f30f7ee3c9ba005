package com.dordelix.edu.india.app.util;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;

public class ShowFlowerTest extends AppTestCase {

	@Test
	public void aPracticeSectionTellsTheFlowersItGives() {
		signIn(1001);
		new ShowFlower(Robolectric.buildActivity(Activity.class).setup().get(), 4);
		waitFor(() -> "Finish this exercise to earn 10 flowers".equals(ShadowToast.getTextOfLatestToast()));
	}
}
