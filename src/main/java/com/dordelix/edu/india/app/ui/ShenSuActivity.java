/*
 * Shows two lists that share one adapter of ten identical date rows. Every title button and the
 * back button close the screen, and the item clicks of both lists are bound but do nothing.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;

/**
 * 申诉**/
public class ShenSuActivity extends BaseActivity{

	@ViewInject(R.id.contentListView)
	ListView contentListView;
	
	@ViewInject(R.id.timeListView)
	ListView timeListView;
	@ViewInject(R.id.comm_title_r_first_btn)
	Button comm_title_r_first_btn;
	
	@ViewInject(R.id.comm_title_r_second_btn)
	Button comm_title_r_second_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shensu);
		ViewUtils.inject(this);	
		
		// The same adapter instance drives both lists, so they always show the same rows.
		MyAdapter mMyAdapter = new MyAdapter();
		
		timeListView.setAdapter(mMyAdapter);
		contentListView.setAdapter(mMyAdapter);

	}
	
	/**
	 * All three bound buttons do the same thing, whichever one is pressed.
	 */
	@OnClick({R.id.comm_title_r_first_btn,R.id.comm_title_r_second_btn,R.id.comm_title_back_btn})
	public void  btnClick(View view){
		//返回
		finish();
	}
	
	
	
	
	@OnItemClick({R.id.timeListView,R.id.contentListView})
	public void listViewItemClick(AdapterView<?> parent, View view, int position,long id){
		
		// The switch tells the two lists apart, but neither case acts on the click.
		switch(parent.getId()){
		case R.id.timeListView:
			break;
		case R.id.contentListView:
			break;
		}
		
	}

	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count is fixed at ten, whatever data exists.
			return 10;
		}

		@Override
		public Object getItem(int position) {
			// Every position returns the same date string.
			return "2012-12-02";
		}

		@Override
		public long getItemId(int position) {
			// Each row's id is simply its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is built for every row, and the recycled view in convertView is not reused.
			TextView text = new TextView(ShenSuActivity.this);
			text.setText("2012-12-02");
			
			return text;
		}
		
	}
	

}
