/*
 * Builds plain pages with Robolectric, presses their buttons and checks which activity each one
 * starts and whether the page finishes. opensAndCloses serves the pages whose only action is the
 * retrun button. The help page must load the background drawable chosen by its extras and show a
 * toast. The ten-person class page must record one visit on the stub server, start two screens and
 * close on return. The thanks and time box pages differ in which of their buttons also finish
 * them.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;

import stubserver.StubServer;

/** The section's plain pages: they show their layouts and "retrun" closes them. */
public class SectionPagesTest extends AppTestCase {

	private void opensAndCloses(Class<? extends Activity> page) {
		Activity activity = Robolectric.buildActivity(page).setup().get();
		assertFalse(activity.isFinishing());
		// performClick returns true only when a click listener is set, so this also proves that
		// retrun has a listener.
		assertTrue(activity.findViewById(R.id.retrun).performClick());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void animeAndPacksCloseOnRetrun() {
		opensAndCloses(AnimeActivity.class);
		opensAndCloses(PacksActivity.class);
	}

	@Test
	public void celebritiesColorfulAndInterestsCloseOnRetrun() {
		opensAndCloses(CelebritiesActivity.class);
		opensAndCloses(ColorfulActivity.class);
		opensAndCloses(InterestsActivity.class);
	}

	@Test
	public void helpShowsThePictureOfTheScreenThatAsksAndCloses() {
		// The extras name the screen asking for help and pass type 2. With them the help_show
		// background must come from that exact drawable resource.
		Intent intent = new Intent().putExtra("help", "QinRenTuanManagerHaveActiviy").putExtra("type", 2);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		assertEquals(R.drawable.bg_qrtgl_ls_zyzn,
				shadowOf(help.findViewById(R.id.help_show).getBackground()).getCreatedFromResId());
		assertEquals(help.getString(R.string.tip_hf_hy_double_finger), ShadowToast.getTextOfLatestToast());
		help.findViewById(R.id.retrun).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void theTenPersonClassPageOpensSignUpAndMyClassesAndCountsTheVisit() {
		signIn(1001);
		DayBigClassActivity a = Robolectric.buildActivity(DayBigClassActivity.class).setup().get();
		// Opening the page must raise the server's count for user 1001 and the SRXB function type
		// to exactly 1.
		waitFor(() -> StubServer.clicks(1001, FuncConstants.SRXB.getType()) == 1);
		a.findViewById(R.id.bao_ming).performClick();
		// started(a) is read after each click, so each click must start its own screen.
		assertEquals(TenPsonGrad_SingleUpActivity.class.getName(), started(a).getComponent().getClassName());
		a.findViewById(R.id.fu_dao).performClick();
		assertEquals(DayCoachSuccessActivity.class.getName(), started(a).getComponent().getClassName());
		a.findViewById(R.id.btn_bigclass_return).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void thanksAndTimeBoxGoBackToHappyFamily() {
		ThankForYouActivity thanks = Robolectric.buildActivity(ThankForYouActivity.class).setup().get();
		thanks.findViewById(R.id.btn_queding).performClick();
		assertEquals(HappyFamilyActivity.class.getName(), started(thanks).getComponent().getClassName());
		// btn_queding opens happy family but keeps the page open. button_happefamily opens it and
		// finishes the page.
		assertFalse(thanks.isFinishing());
		thanks.findViewById(R.id.button_happefamily).performClick();
		assertEquals(HappyFamilyActivity.class.getName(), started(thanks).getComponent().getClassName());
		assertTrue(thanks.isFinishing());
		TimeBoxActivity box = Robolectric.buildActivity(TimeBoxActivity.class).setup().get();
		box.findViewById(R.id.button_happefamily).performClick();
		assertEquals(HappyFamilyActivity.class.getName(), started(box).getComponent().getClassName());
		// On the time box the same button opens happy family without finishing.
		assertFalse(box.isFinishing());
	}
}
