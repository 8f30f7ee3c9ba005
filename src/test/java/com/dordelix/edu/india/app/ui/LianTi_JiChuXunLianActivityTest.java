/*
 * Robolectric tests of the basic-training page. They cover the title built from the grade and
 * subject extras, the exercise URL the web view loads for a lesson id, and the answer-picture
 * hooks that hand off to the upload and paint screens. They also check that a recorded picture
 * path is returned to the page once.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.util.DataUtils;

public class LianTi_JiChuXunLianActivityTest extends WebTestCase {

	/**
	 * Builds the page for grade 3, subject 2 and the given lesson id; the URL asserted below
	 * carries these same three values.
	 */
	private static LianTi_JiChuXunLianActivity open(int lessonid) {
		return open(LianTi_JiChuXunLianActivity.class,
				new Intent().putExtra("Gradeid", 3).putExtra("subjectid", 2).putExtra("lessonid", lessonid));
	}

	@Test
	public void basicTrainingShowsTheQuestionsOfTheKnowledgePointOrLesson() throws Exception {
		signIn(1001);
		LianTi_JiChuXunLianActivity a = open(503);
		assertEquals("基础训练之 三年级(数学)", ((TextView) a.findViewById(R.id.page_title)).getText().toString());
		String url = loaded(a, R.id.webview_id);
		// The lesson, grade and subject ids appear in the query as lessonid, gradeid and
		// subjectid, in that order.
		assertEquals("http://client.edu-app.example/ws/exercise.do?action=jcxl&lessonid=503&gradeid=3&subjectid=2", url);
		assertTrue(fetch(url).contains("47 + 38 = ?"));
		// a lesson: the questions of its unit's knowledge points
		assertTrue(fetch(loaded(open(3111), R.id.webview_id)).contains("What is the place value of 4 in 472?"));
	}

	@Test
	public void answerPictureGoesToUploadAndBackToThePage() throws Exception {
		signIn(1001);
		LianTi_JiChuXunLianActivity a = open(503);
		star(a, R.id.webview_id, "UploadAnswerImages");
		// Drains the main looper before the started intent is read, so the start request made by
		// the first hook has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UpLoadPicActivity.class.getName(), started(a).getComponent().getClassName());
		star(a, R.id.webview_id, "UploadAnswer2");
		assertEquals(PaintActivity.class.getName(), started(a).getComponent().getClassName());

		// A recorded upload path makes the next opening of the page load a javascript callback
		// with that path instead of the exercise URL. The record then reads back as empty, so the
		// path is handed to the page once.
		DataUtils.recordUpLoadAnswerPicPath(a, "http://resource.edu-app.example/answers/1001_1.png");
		LianTi_JiChuXunLianActivity again = open(503);
		assertEquals("javascript:onuploadSuccess('http://resource.edu-app.example/answers/1001_1.png')",
				loaded(again, R.id.webview_id));
		assertEquals("", DataUtils.getRecordUpLoadAnswerPicPath(again));
	}
}
