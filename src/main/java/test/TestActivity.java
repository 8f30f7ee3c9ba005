/*
 * Instrumentation test harness for the AboutChlidBehaviorRecord activity; setup only runs the base
 * class preparation.
 */
package test;

import android.test.ActivityInstrumentationTestCase2;

import com.dordelix.edu.india.app.ui.AboutChlidBehaviorRecord;

public class TestActivity extends
        ActivityInstrumentationTestCase2<AboutChlidBehaviorRecord> {

	public TestActivity() {
		// Passes the target package name and the activity class the base class launches.
		super("com.dordelix.edu.india.app", AboutChlidBehaviorRecord.class);
	}

	protected void setUp() throws Exception {

		super.setUp();
	}
}
