/*
 * Checks the main grid for user 1002: the first tile shows the current youth activity title loaded
 * from the server and opens its forum page, and the second tile opens Home.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.adapter.HomeItemAdapter;

public class MainActivityTest extends AppTestCase {

	@Test
	public void showsTheCurrentYouthActivityAndOpensItAndTheHome() {
		signIn(1002);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomeItemAdapter adapter = (HomeItemAdapter) ((GridView) a.findViewById(R.id.GridView01)).getAdapter();
		// The first tile's text loads asynchronously; the test waits for the activity title in its
		// left text field.
		waitFor(() -> "Summer drawing contest: My India".equals(adapter.getItem(0).itemHuoDongTextLeft));
		HomeActivityTest.tap(a, 0);
		Intent page = started(a);
		assertEquals(HuoDongWebViewActivity.class.getName(), page.getComponent().getClassName());
		// The page address goes in the huoDongUrl extra and names topic 8 of the forum.
		assertEquals("http://client.edu-app.example/ws/bbsws.do?topicid=8&action=postpageHobby", page.getStringExtra("huoDongUrl"));
		HomeActivityTest.tap(a, 1);
		assertEquals(HomeActivity.class.getName(), started(a).getComponent().getClassName());
	}
}
