/*
 * Opens ErrorJiZhongYingXiangQingActivity with the extras for each of three kinds, chosen by
 * curSelectType. For each kind it checks the exact URL the web view loads and that the page
 * fetched from that URL contains an expected text. Every case adds uid 1002 to the extras, and
 * each expected URL carries that uid together with the kind's own id parameters.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import com.dordelix.edu.india.app.R;

/** An error-book row opens the details page of its kind: knowledge point, homework, or strength paper. */
public class ErrorJiZhongYingXiangQingActivityTest extends WebTestCase {

	/**
	 * This is the prefix shared by the expected URLs; each case appends its action and query
	 * parameters.
	 */
	static final String WS = "http://client.edu-app.example/ws/";

	/**
	 * The loaded URL is compared as an exact string, so parameter order matters; the URL is also
	 * passed as the assertTrue message, so a failed text check names the page.
	 */
	private static void shows(Intent extras, String url, String text) throws Exception {
		ErrorJiZhongYingXiangQingActivity a = open(ErrorJiZhongYingXiangQingActivity.class, extras.putExtra("uid", 1002L));
		assertEquals(url, loaded(a, R.id.webview_id));
		assertTrue(url, fetch(url).contains(text));
	}

	@Test
	public void eachKindOpensItsDetailsPage() throws Exception {
		signIn(1002); // the parent looks at the child's errors
		// For kind 1, Knowledge_id becomes the knowledge_id parameter, and queryTime and uniqueKey
		// are also sent as querytime and uniqueKey.
		shows(new Intent().putExtra("curSelectType", 1).putExtra("Knowledge_id", 503).putExtra("queryTime", "2024-05-06")
				.putExtra("uniqueKey", "blcg-1001-503-20240506"),
				WS + "myresult.do?action=getdetailsbypointid&uid=1002&querytime=2024-05-06&knowledge_id=503&uniqueKey=blcg-1001-503-20240506",
				"3 wrong of 10");
		// For kind 2, Knowledge_id becomes hw_id and subject_id is passed through.
		shows(new Intent().putExtra("curSelectType", 2).putExtra("Knowledge_id", 71).putExtra("subject_id", 2),
				WS + "exercise.do?action=getDetailsByHwid&uid=1002&hw_id=71&subject_id=2", "Maths worksheet 4");
		// For kind 3, Knowledge_id becomes paperId and is sent with uniqueKey.
		shows(new Intent().putExtra("curSelectType", 3).putExtra("Knowledge_id", 81).putExtra("uniqueKey", "str-1001-81-20240504"),
				WS + "exercise.do?action=getStrengthDetailsByPaperId&uid=1002&paperId=81&uniqueKey=str-1001-81-20240504",
				"Reading strength: The Thirsty Crow");
	}
}
