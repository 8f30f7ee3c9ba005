/*
 * Signs in as 1001 and picks maths in the subject grid. It signs up for the second open class, and
 * checks membership on the stub server through StudyActions rows. A second sign-up must be
 * refused. The record tab must list that class, and back must return to the grid.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.SingleUp_OpenSubModel;
import com.google.gson.JsonElement;

import stubserver.StudyActions;

/** Ten-person classes: a sign-up is sent, refused the second time, and shows in the sign-up record. */
public class TenPsonGrad_SingleUpActivityTest extends AppTestCase {

	private static ListView list(TenPsonGrad_SingleUpActivity a, int rows) {
		// Waits first for lv_content to exist, then for its adapter to hold exactly rows entries.
		waitFor(() -> a.findViewById(R.id.lv_content) != null);
		ListView lv = a.findViewById(R.id.lv_content);
		waitFor(() -> lv.getAdapter().getCount() == rows);
		return lv;
	}

	private static boolean member(String uuid, long uid) {
		// Scans the tenClasses rows for every entry with the given uuid. It returns true once that
		// entry's members array holds uid, and false when no such entry exists or uid is absent.
		for (JsonElement c : StudyActions.rows("tenClasses")) {
			if (c.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
				for (JsonElement m : c.getAsJsonObject().getAsJsonArray("members")) {
					if (m.getAsLong() == uid) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Test
	public void aSignUpIsSentOnceAndShowsInTheRecord() {
		signIn(1001);
		TenPsonGrad_SingleUpActivity a = Robolectric.buildActivity(TenPsonGrad_SingleUpActivity.class).setup().get();
		waitFor(() -> a.getString(R.string.tip_oto_apply_has_no_course).equals(ShadowToast.getTextOfLatestToast())); // language, grade 3
		((GridView) a.findViewById(R.id.GridView)).performItemClick(null, 1, 1); // maths
		ListView open = list(a, 2);
		// Row 1 of the two open maths classes is the one signed up for.
		assertEquals("Tables of 2 to 5", ((SingleUp_OpenSubModel) open.getAdapter().getItem(1)).getKnowledgePoint().getKnowledgeName());
		open.getAdapter().getView(1, null, open).findViewById(R.id.bao_ming).performClick();
		waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(member("ten-2024-0602", 1001));
		open.getAdapter().getView(1, null, open).findViewById(R.id.bao_ming).performClick();
		waitFor(() -> "You have already signed up for this class".equals(ShadowToast.getTextOfLatestToast()));

		a.findViewById(R.id.RadioButton1).performClick();
		// The record tab removes the subject grid from the view tree; back must bring it back.
		waitFor(() -> a.findViewById(R.id.GridView) == null);
		ListView record = list(a, 1);
		// The record holds one entry, the class just joined, matched by uuid.
		assertEquals("ten-2024-0602", ((SingleUp_OpenSubModel) record.getAdapter().getItem(0)).getUuid());
		a.back();
		waitFor(() -> a.findViewById(R.id.GridView) != null);
	}
}
