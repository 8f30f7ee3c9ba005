/*
 * Signs in as 1005 and checks the donor screen: the list of sponsored children, and the donation
 * history dialog. row builds an adapter row with no recycled view; text reads a TextView's text
 * from a row.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.User;

public class StarDonatorActivityTest extends AppTestCase {

	static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheSponsoredChildrenAndOpensALearningRecord() {
		signIn(1005);
		StarDonatorActivity a = Robolectric.buildActivity(StarDonatorActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_donated_children);
		// Two children are expected. The first row's learning-record button must start
		// ClickMySuccessResultActivity with the child.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		View ravi = row(lv, 0);
		assertEquals("Ravi Kumar", text(ravi, R.id.tv_name));
		assertEquals("Government Primary School, Hubballi", text(ravi, R.id.tv_school));
		ravi.findViewById(R.id.btn_learning_record).performClick();
		Intent record = started(a);
		assertEquals(ClickMySuccessResultActivity.class.getName(), record.getComponent().getClassName());
		// The marker extra's value equals its key, and the serialized User extra carries the
		// child's uid 2001.
		assertEquals("KEY_DONATE_RECORD_STUDY", record.getStringExtra("KEY_DONATE_RECORD_STUDY"));
		assertEquals(2001, ((User) record.getSerializableExtra("KEY_DONATE_USER")).getUid());
	}

	@Test
	public void showsTheDonationHistory() {
		signIn(1005);
		StarDonatorActivity a = Robolectric.buildActivity(StarDonatorActivity.class).setup().get();
		a.findViewById(R.id.btn_donator_history).performClick();
		// The history opens in a dialog, the latest one. Its list fills after the server answers;
		// row 1 shows its date in item_1 and its purpose in item_3.
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) d.findViewById(R.id.lv_donated_history);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		assertEquals("2024-04-20", text(row(lv, 1), R.id.item_1));
		assertEquals("Uniforms and shoes", text(row(lv, 1), R.id.item_3));
	}
}
