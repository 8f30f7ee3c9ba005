/*
 * Shows the family goals layout. Its click handler replaces this screen with either the wish
 * screen or the time capsule screen, starting the new activity before finishing this one.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordelix.edu.india.app.R;

public class FamilyGoalsActivity extends BaseActivity{
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.family_goals);
			
		}
		/**
		 * Handles the two buttons by id; clicks from any other view are ignored.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_wode_yuanwang:
				Intent wishIntent=new Intent(this, WoDeYuanWangActivity.class);
				startActivity(wishIntent);
				finish();
				break;
			case R.id.btn_family_goals_return:
				//返回按钮
				Intent intent=new Intent(this, TimeCapsuleActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		}

}
