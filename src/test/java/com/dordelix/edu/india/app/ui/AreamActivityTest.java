/*
 * Checks the area picker: the local province, city and district tables are filled from the app's
 * assets, the picker is opened from the profile screen, a submit with nothing chosen is refused,
 * and a chosen area is saved to the stub server and shown when the picker opens again. Choices are
 * made by item index in the alert dialog each spinner button opens.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStreamReader;
import java.lang.reflect.Type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.CitisModel;
import com.dordelix.edu.india.app.pojo.QuXianModel;
import com.dordelix.edu.india.app.pojo.ShengFenModel;
import com.dordelix.edu.india.app.util.XUtilsDBManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;

import stubserver.StubServer;

public class AreamActivityTest extends AppTestCase {

	/** The local area tables, filled from the app's assets as LoginActivity does. */
	private static void fillAreaTables() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		DbUtils db = XUtilsDBManager.createDBUtils(c);
		fill(db, c, "shengfen.json", ShengFenModel.class, new TypeToken<java.util.List<ShengFenModel>>() {}.getType());
		fill(db, c, "allcity.json", CitisModel.class, new TypeToken<java.util.List<CitisModel>>() {}.getType());
		fill(db, c, "allarea.json", QuXianModel.class, new TypeToken<java.util.List<QuXianModel>>() {}.getType());
	}

	private static void fill(DbUtils db, Context c, String asset, Class<?> table, Type type) throws Exception {
		// Clears the table first, so filling it again leaves no duplicate rows.
		db.deleteAll(table);
		// The asset is read as a JSON list of the given model type and saved in one call.
		db.saveAll(new Gson().fromJson(new InputStreamReader(c.getAssets().open(asset)), type));
	}

	private static String text(Activity a, int id) {
		return ((Button) a.findViewById(id)).getText().toString();
	}

	private static void choose(Activity a, int button, int which) {
		a.findViewById(button).performClick();
		// Picks the item at index which in the dialog the button opened, then idles so the
		// follow-up work runs.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aNewAreaIsSavedOnTheServerAndShownNextTime() throws Exception {
		signIn(1002);
		fillAreaTables();
		DatumActivity datum = Robolectric.buildActivity(DatumActivity.class).setup().get();
		// The picker's intent is taken from the profile screen and reused to open the picker a
		// second time.
		HomeActivityTest.tap(datum, 2);
		Intent toArea = started(datum);
		AreamActivity a = Robolectric.buildActivity(AreamActivity.class, toArea).setup().get();
		// Before any choice the province button shows user 1002's current province.
		assertEquals("Maharashtra", text(a, R.id.sp_province));
		a.findViewById(R.id.btn_aream_submit).performClick();
		assertEquals(a.getString(R.string.title_spirit_bi_fill_area_info), ShadowToast.getTextOfLatestToast());
		// Indexes 3, 0 and 1 give ids 4, 401 and 40102 below; each id begins with the id of the
		// level above it.
		choose(a, R.id.sp_province, 3);
		choose(a, R.id.sp_city, 0);
		choose(a, R.id.sp_county, 1);
		a.findViewById(R.id.btn_aream_submit).performClick();
		waitFor(a::isFinishing);
		JsonObject held = StubServer.user(1002);
		assertEquals(4, held.getAsJsonObject("province").get("provinceid").getAsInt());
		assertEquals(401, held.getAsJsonObject("city").get("cityid").getAsInt());
		assertEquals(40102, held.getAsJsonObject("area").get("areaid").getAsInt());
		// A new picker shows the saved names, so they come from the stored area rather than from
		// the last screen.
		AreamActivity again = Robolectric.buildActivity(AreamActivity.class, toArea).setup().get();
		assertEquals("Karnataka", text(again, R.id.sp_province));
		assertEquals("Bengaluru", text(again, R.id.sp_city));
		assertEquals("Whitefield", text(again, R.id.sp_county));
	}
}
