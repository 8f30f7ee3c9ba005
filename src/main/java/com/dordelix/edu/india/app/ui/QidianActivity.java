/*
 * Shows a menu screen in which a single xUtils-bound click handler either closes this screen or
 * opens one of five other screens with an explicit intent.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;

public class QidianActivity extends BaseActivity {

	@ViewInject(R.id.star_return)
	Button returnButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qidian);
		// Injection runs after setContentView, because xUtils finds the annotated button and the
		// click targets in the layout that was just inflated.
		ViewUtils.inject(this);
		
	}
	
	@OnClick({R.id.to_expand, R.id.to_happy_read, R.id.to_music, 
		  R.id.to_celebrities, R.id.to_anime, R.id.star_return})
	public void btnClick(View v) {
		
		// One empty intent is built on every click. Each navigation case sets its target class
		// before starting it, and the return case leaves the intent unused.
		Intent i = new Intent();
		
		switch (v.getId() ) {
		
		    case R.id.star_return: 
		    	finish();
			    break;
			    
		    case R.id.to_expand:
		    	i.setClass(this, ExpandActivity.class);
		   	    startActivity(i);
			    break;
			    
			case R.id.to_happy_read:
				i.setClass(this, HappyReadActivity.class);
			   	startActivity(i);
				break;
					
			case R.id.to_celebrities:
				i.setClass(this, CelebritiesActivity.class);
				startActivity(i);
				break;
						
			case R.id.to_music:
				i.setClass(this, MusicWorldActivity.class);
				startActivity(i);
				break;
					
			case R.id.to_anime:
				i.setClass(this, AnimeActivity.class);
				startActivity(i);
				break;
		}
			

		
	}
	
	
}
