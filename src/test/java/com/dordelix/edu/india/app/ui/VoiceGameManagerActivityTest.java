/*
 * Drives the screen where a signed-in parent sets a child's allowed minutes, with the kind picked
 * by the "key" extra. open builds the activity and waits until the minute field has been filled by
 * its load. setMinutes types a value, presses confirm and waits for the success toast. The tests
 * check that a saved value comes back on reopening without touching the other kind, and that a
 * blank or unchanged value is refused with its own toast. ZhuanJiaJiangZuoActivityTest also calls
 * setMinutes to give a child video minutes before checking the child's side.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

public class VoiceGameManagerActivityTest extends AppTestCase {

	static VoiceGameManagerActivity open(int key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceGameManagerActivity.class).putExtra("key", key);
		VoiceGameManagerActivity a = Robolectric.buildActivity(VoiceGameManagerActivity.class, intent).setup().get();
		// The minute field is empty until the screen's load fills it, so returning earlier would
		// let a test read or overwrite a blank value.
		waitFor(() -> ((EditText) a.findViewById(R.id.voicegame_minute_et)).length() > 0);
		return a;
	}

	/** As the parent: sets the child's minutes of this kind (1 video, 2 game). */
	static void setMinutes(int key, String minutes) {
		VoiceGameManagerActivity a = open(key);
		((EditText) a.findViewById(R.id.voicegame_minute_et)).setText(minutes);
		a.findViewById(R.id.btn_queding).performClick();
		// Waiting for the success toast means the save has finished before the caller reopens the
		// screen or signs in as another user.
		waitFor(() -> a.getString(R.string.tip_spirit_ym_setting_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theParentSeesAndChangesTheChildsGameMinutes() {
		signIn(1002);
		VoiceGameManagerActivity a = open(2);
		assertEquals(a.getString(R.string.childCanPlayGameNum) + "20" + a.getString(R.string.tip_spirit_ym_minute),
				((TextView) a.findViewById(R.id.tv_hint)).getText().toString());
		setMinutes(2, "45");
		// Reopening reads the stored values back: the game minutes are now 45, while the video
		// minutes (key 1) keep their seeded 30.
		assertEquals("45", ((EditText) open(2).findViewById(R.id.voicegame_minute_et)).getText().toString());
		assertEquals("30", ((EditText) open(1).findViewById(R.id.voicegame_minute_et)).getText().toString());
	}

	@Test
	public void aBlankOrUnchangedTimeIsNotSent() {
		signIn(1002);
		VoiceGameManagerActivity a = open(1);
		a.findViewById(R.id.btn_queding).performClick();
		// With the loaded value left untouched, confirm answers with the no-change toast.
		assertEquals(a.getString(R.string.tip_spirit_ym_setting_time_no_change), ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.voicegame_minute_et)).setText(" ");
		a.findViewById(R.id.btn_queding).performClick();
		assertEquals(a.getString(R.string.tip_spirit_ym_null_minute), ShadowToast.getTextOfLatestToast());
	}
}
