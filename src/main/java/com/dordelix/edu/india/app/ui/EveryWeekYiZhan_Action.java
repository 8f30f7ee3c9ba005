/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.dordelix.edu.india.app.ui;

public class EveryWeekYiZhan_Action extends BaseActivity {
}
