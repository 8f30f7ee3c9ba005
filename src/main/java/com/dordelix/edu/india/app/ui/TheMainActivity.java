/*
 * Home menu that asks the Umeng agent to check for an app update on any network, then gives each
 * menu button a listener that starts its own activity. otherImageOnclick runs first and sets
 * listeners on six buttons. onCreate then sets listeners on the forum and "my" buttons again. A
 * view keeps only its last click listener, so the versions set in onCreate are the ones in effect.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.update.UmengUpdateAgent;
import com.dordelix.edu.india.app.R;

public class TheMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themain);
		UmengUpdateAgent.setUpdateOnlyWifi(false); // 所有网络下都提醒更新
		UmengUpdateAgent.update(this);
		otherImageOnclick();

		Button mian_ibbs = (Button) findViewById(R.id.mian_ibbs);
		mian_ibbs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TheMainActivity.this, StarBBSActivity.class);
				startActivity(intent);
			}
		});
	

		
		Button mian_my = (Button) findViewById(R.id.mian_my);
		mian_my.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reuses the intent that started this screen, pointed at a new class, so its
				// extras are passed on to MyInfoFragmentActivity; unlike the listener it replaces,
				// this one leaves the home screen open.
				Intent intent = TheMainActivity.this.getIntent();
				intent.setClass(TheMainActivity.this,
						MyInfoFragmentActivity.class);
				startActivity(intent);
			}
		});

	}

	public void otherImageOnclick() {
		Button iv = (Button) findViewById(R.id.mian_ifamil);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TheMainActivity.this, HappyFamilyActivity.class);
				startActivity(intent);
			}

		});

		Button ivisstudy = (Button) findViewById(R.id.mian_istudy);
		ivisstudy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TheMainActivity.this, DayDayUpActivity.class);
				startActivity(intent);
			}
		});

		Button mian_ifly = (Button) findViewById(R.id.mian_ifly);
		mian_ifly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TheMainActivity.this, FlyHighActivity.class);
				startActivity(intent);
			}
		});

		Button mian_iparadise = (Button) findViewById(R.id.mian_iparadise);
		mian_iparadise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TheMainActivity.this,
						QiDianLeYuanActivity.class);
				startActivity(intent);
			}
		});

		Button mian_ibbs = (Button) findViewById(R.id.mian_ibbs);
		mian_ibbs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TheMainActivity.this, StarBBSActivity.class);
				startActivity(intent);
			}
		});
		
		// onCreate sets a new listener on this button after this method returns, so this one, with
		// its finish() call, is replaced while that call order stands.
		Button mian_my = (Button) findViewById(R.id.mian_my);
		mian_my.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = TheMainActivity.this.getIntent();
				intent.setClass(TheMainActivity.this,
						MyInfoFragmentActivity.class);
				TheMainActivity.this.finish();
				startActivity(intent);
			}
		});

	}

}
