/*
 * Checks the homework screens through WebTestCase helpers that open activities, read the URL a web
 * view loaded and fetch that page from the stub server. The maths subject button opens
 * WebViewActivity with code "jtzy" and subject 2. A parent's remark list opens each remark with
 * code "teacherRemark" and the homework id. The teacher remark page's return button finishes it
 * and opens MyInfoFragmentActivity.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.dordelix.edu.india.app.R;

public class HomeWorkActivityTest extends WebTestCase {

	@Test
	public void subjectButtonOpensTodaysHomework() throws Exception {
		signIn(1001);
		HomeWorkActivity a = open(HomeWorkActivity.class, new Intent());
		a.findViewById(R.id.btn_homework_shuxue).performClick();
		Intent page = started(a);
		assertEquals("jtzy", page.getStringExtra("code"));
		assertEquals(2, page.getIntExtra("subject", 0));
		// The page is checked by its content: the URL the web view loaded is fetched and searched
		// for today's worksheet.
		assertTrue(fetch(loaded(open(WebViewActivity.class, page), R.id.wv)).contains("Maths worksheet 5"));
	}

	@Test
	public void remarksListOpensEachRemark() throws Exception {
		signIn(1002); // a parent sees the child's remarks
		LookRemarkActivity a = open(LookRemarkActivity.class, new Intent());
		ListView list = (ListView) a.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_title);
		assertEquals("Maths worksheet 4", first.getText().toString());
		// Passes a null view, so the list's click handling relies on the position alone.
		list.performItemClick(null, 0, 0);
		Intent page = started(a);
		assertEquals("teacherRemark", page.getStringExtra("code"));
		// Homework 71 is the first remark in the list.
		assertEquals(71, page.getIntExtra("homeworkid", 0));
		assertTrue(fetch(loaded(open(WebViewActivity.class, page), R.id.wv)).contains("Check the carrying in question 2"));
	}

	@Test
	public void teacherRemarkPageReturnsToMyInfo() {
		// No sign-in is needed for the return button to work.
		LaoShiPingYuActivity a = open(LaoShiPingYuActivity.class, new Intent());
		a.findViewById(R.id.btn_return_id).performClick();
		assertTrue(a.isFinishing());
		assertEquals(MyInfoFragmentActivity.class.getName(), started(a).getComponent().getClassName());
	}
}
