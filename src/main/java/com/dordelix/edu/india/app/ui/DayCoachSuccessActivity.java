/*
 * Shows the signed-in user's one-to-one coaching records as a list, each row labelled by whether
 * its class is still to come, in progress or over. init wires up the list, adapter and click
 * listener, then asks UserModel for the records. OnMessageResponse closes the loading dialog and
 * appends the returned records to the adapter. While a row is drawn, stateClass stores a numeric
 * state in the row view's plain tag. The item click listener reads that tag back to either show a
 * notice or open the question screen for the record.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.SingleUp_OpenSubModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.widget.ToastView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * 一对一管理
 */
public class DayCoachSuccessActivity extends MyBaseFragmentActivity implements BusinessResponse{
	
	AdapterSource mAdapterSource;
	UserModel mUserModel;
	User user;
	ProgressDialog dlg;
	/**
	 * Reuses an open dialog by changing only its message. Otherwise it opens an indeterminate,
	 * cancelable one, using the default loading text when the message is null.
	 */
	public void showDialog(String showMsg) {
		if (dlg != null) {
			dlg.setMessage(showMsg);
		} else {
			dlg = ProgressDialog.show(this, null, showMsg == null ? getResources().getString(R.string.tip_loading_data) : showMsg, true, true);
		}
	}
	
	public void dissDialog() {
		if (dlg != null)
			dlg.cancel();
		// Clearing the reference makes the next showDialog build a new dialog instead of updating
		// a cancelled one.
		dlg = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fudao);
		ViewUtils.inject(this);
		init();
	}
	
	public void init() {
		
		PullToRefreshListView mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		ListView listView = mPullToRefreshListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.drawable.div_img1));
		mAdapterSource = new AdapterSource(this);
		listView.setAdapter(mAdapterSource);
		listView.setOnItemClickListener(new MyOnItemClickListener());
		// The dialog stays up until OnMessageResponse closes it, whether the request succeeds or
		// fails.
		showDialog(null);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		user = DataUtils.getUser(this);
		mUserModel.singleUpHisRecord(user.getUid());
		
	}
	
	/**
	 * Tags btn with the class state and returns its label: 2 while now lies between start and end
	 * (inclusive), 3 before start, 1 after end. Example on one day: start 10:00:00 and end
	 * 10:45:00 give tag 2 at 10:30:00 and tag 1 at 10:50:00. The three branches cover every time,
	 * so the fallback below is reached only when a parse throws, as with a null or differently
	 * formatted time.
	 */
	public String stateClass(View btn, String startTime, String endTime) {
	    try {
		
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date startClassTime = mSimpleDateFormat.parse(startTime);
		Date endClassTime = mSimpleDateFormat.parse(endTime);
		Date currentClassTime = new Date(System.currentTimeMillis());
		if ((currentClassTime.getTime() >= startClassTime.getTime()) && (currentClassTime.getTime() <= endClassTime.getTime())) {
		    btn.setTag(2);
		    return getResources().getString(R.string.title_sc_in_class);
		    

		} else if (currentClassTime.getTime() < startClassTime.getTime()) {
			btn.setTag(3);
		    return getResources().getString(R.string.title_sc_waitting_class);
		} else if (currentClassTime.getTime() > endClassTime.getTime()) {
			btn.setTag(1);
		    return getResources().getString(R.string.title_sc_has_taught);
		}
		
	    } catch (Exception e) {
	    }
	    // Tag 0 and the "...." label mark a record whose times could not be read.
	    btn.setTag(0);
	    return "....";
	}
	
	@OnClick({R.id.back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	
	class AdapterSource extends BaseAdapter {
		Context context;
		List<SingleUp_OpenSubModel> mSingleUp_OpenSubModels = new ArrayList<SingleUp_OpenSubModel>();
		
		public AdapterSource(Context context) {
			this.context = context;
		}
		
		/**
		 * Appends without clearing, so each successful response adds to the rows already shown.
		 * The caller must call notifyDataSetChanged afterwards.
		 */
		public void addAdapterDate(List<SingleUp_OpenSubModel> mSingleUp_OpenSubModels) {
			this.mSingleUp_OpenSubModels.addAll(mSingleUp_OpenSubModels);
		}

		@Override
		public int getCount() {
			return mSingleUp_OpenSubModels.size();
		}

		@Override
		public Object getItem(int position) {
			return mSingleUp_OpenSubModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold mViewHold;
			if (convertView == null) {
				mViewHold = new ViewHold();
				convertView = LayoutInflater.from(DayCoachSuccessActivity.this).inflate(R.layout.adapter_opensub, null);
				mViewHold.promitBtn = (Button) convertView.findViewById(R.id.promit);
				mViewHold.mTextView1 = (TextView) convertView.findViewById(R.id.text1);
				mViewHold.mTextView2 = (TextView) convertView.findViewById(R.id.text2);
				mViewHold.img = (ImageView) convertView.findViewById(R.id.img1);
				// Blank text, a transparent background and no focus are set once per inflated row.
				// A focusable button inside a row would take the touch and keep the list's item
				// click from firing.
				mViewHold.promitBtn.setText("");
				mViewHold.promitBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				mViewHold.promitBtn.setFocusable(false);
				// the plain tag holds the class state, so the holder is kept under a key
				convertView.setTag(R.id.promit, mViewHold);
			} else {
				mViewHold = (ViewHold) convertView.getTag(R.id.promit);
			}
			SingleUp_OpenSubModel mSingleUp_OpenSubModel = mSingleUp_OpenSubModels.get(position);
			mViewHold.mTextView1.setText(mSingleUp_OpenSubModel.getStart_time());
			mViewHold.mTextView2.setText(mSingleUp_OpenSubModel.getKnowledgePoint().getKnowledgeName());
			mViewHold.img.setBackgroundResource(R.drawable.ico_niao);
			// Passes the row view, not the button, so the state tag lands where the item click
			// listener reads it. The state is recomputed on every bind, so a recycled row gets the
			// current record's state.
			mViewHold.promitBtn.setText(stateClass(convertView,mSingleUp_OpenSubModel.getStart_time(),mSingleUp_OpenSubModel.getEnd_time()));
			return convertView;
		}
		
		class ViewHold {
			TextView mTextView1;
			TextView mTextView2;
			ImageView img;
			Button promitBtn;
		}
		
	}
	
	@Override
	public void OnMessageResponse(String url, Object json, 
			boolean isSuccess) {
			// The dialog closes before the url check, so any response ends the loading state.
			dissDialog();
			if(isSuccess)
			{
				if(url.equals(UrlConstant.singleUpHisRecordUrl))
				{
					// A success for this url is cast directly to a list of records.
					List<SingleUp_OpenSubModel> mSingleUp_OpenSubModels=(ArrayList<SingleUp_OpenSubModel>)json;
					mAdapterSource.addAdapterDate(mSingleUp_OpenSubModels);
					mAdapterSource.notifyDataSetChanged();
				}
			}else
			{
				ToastView.makeText(this, getResources().getString(R.string.tip_get_data_failure)).show();
			}
	}
	
	class MyOnItemClickListener implements AdapterView.OnItemClickListener{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row's tag holds the stateClass value. 1 (over) and 3 (not started) only show a
			// notice, while 2 (in class) and 0 (unreadable times) fall to the else branch and open
			// AskQuestionActivity.
			Integer tag=(Integer)view.getTag();
			if(tag == 1)
			{
				ToastUtil.show(DayCoachSuccessActivity.this, getResources().getString(R.string.title_sc_has_already_taught));
			}
			else if(tag==3)
			{
				ToastUtil.show(DayCoachSuccessActivity.this, getResources().getString(R.string.title_sc_not_in_class_time));
			}
			else
			{
			Intent intent = new Intent();
			// The record is taken from the adapter at the clicked position. Its uuid, teacher
			// names and teacher ids go to the question screen as extras.
			SingleUp_OpenSubModel record = (SingleUp_OpenSubModel) parent.getAdapter().getItem(position);
			intent.putExtra("uuid", record.getUuid());
			intent.putExtra("teacherName", record.getTeacher_names());
			intent.putExtra("teacherId", record.getTeacher_ids());
			intent.setClass(DayCoachSuccessActivity.this, AskQuestionActivity.class);
			DayCoachSuccessActivity.this.startActivity(intent);
			
			}
		}
		
	}

}
