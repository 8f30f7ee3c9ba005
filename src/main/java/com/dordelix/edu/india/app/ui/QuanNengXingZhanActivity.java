/*
 * Shows a fixed layout with no bound views or handlers.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;

import com.dordelix.edu.india.app.R;

//全能星战
public class QuanNengXingZhanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quan_neng_xing_zhan);
	}
}
