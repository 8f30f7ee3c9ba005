package com.dordelix.edu.india.app;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.dordelix.edu.india.app.ui.LoginActivity;

import stubserver.StubServer;

/**
 * The README's start command (not a test of its own; surefire runs it only when named):
 *     mvn -q test -Dtest=StartApp [-Dphone=9000000901 -Dpassword=112233]
 * Starts the stand-in server, launches the manifest's launcher activity, follows every activity it starts
 * (logging in on the login screen when phone and password are given), prints the visible texts of the
 * screen it ends on and saves a picture of it to target/start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start();
		String phone = System.getProperty("phone"), password = System.getProperty("password");
		Intent next = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = null;
		for (int hops = 0; next != null && hops < 10; hops++) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			System.out.println("[start] " + screen.getClass().getSimpleName());
			settle();
			next = shadowOf(screen).getNextStartedActivity();
			if (next == null && phone != null && screen instanceof LoginActivity) {
				((EditText) screen.findViewById(R.id.login_user)).setText(phone);
				((EditText) screen.findViewById(R.id.login_pass)).setText(password);
				screen.findViewById(R.id.login_btn).performClick();
				phone = null;
				settle();
				next = shadowOf(screen).getNextStartedActivity();
			}
		}
		View decor = screen.getWindow().getDecorView();
		System.out.println("[start] The screen " + screen.getClass().getSimpleName() + " shows:");
		printTexts(decor);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] Screenshot: target/start.png");
	}

	/** Lets the server's answers arrive and the screen's timers (up to 6 s) run. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
	}

	private static void printTexts(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String text = t.getTransformationMethod() instanceof PasswordTransformationMethod && t.getText().length() > 0
					? "******" : t.getText().length() > 0 ? t.getText().toString()
					: t.getHint() != null ? "[" + t.getHint() + "]" : "";
			if (!text.isEmpty()) {
				System.out.println("  " + text);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
