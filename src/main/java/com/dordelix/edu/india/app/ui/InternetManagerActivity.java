/*
 * Lists the logged-in user's internet address settings and lets the user delete them, or open
 * dialogs to add an address or to set device use time. Requests go through UserModel, which
 * reports back to OnMessageResponse with the request URL template, the data and a success flag.
 * The list is fetched in onResume, so it is fetched again each time the screen resumes and again
 * after each successful delete. The shared dlg progress dialog is shown on creation and before
 * each delete, and the next response to arrive cancels it.
 */
package com.dordelix.edu.india.app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.dialog.ReqAddInternetAddrDialog;
import com.dordelix.edu.india.app.dialog.ReqSetPadUseTimeDialog;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.UrlSetting;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.List;

public class InternetManagerActivity extends BaseActivity implements BusinessResponse{
	private static final String TAG = InternetManagerActivity.class.getSimpleName();
	@ViewInject(R.id.set_pad_use_time)
	TextView set_pad_use_time;
	@ViewInject(R.id.internet_addr_list)
	LinearLayout internet_addr_list;
	@ViewInject(R.id.btn_add_addr)
	Button btn_add_addr;
	UserModel userModel;
	ProgressDialog dlg;
	User user = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internetmanager);
		ViewUtils.inject(this);
		userModel = new UserModel(this);
		// The listener is registered here, before the first fetch in onResume, so it receives that
		// response.
		userModel.addResponseListener(this);
		user = DataUtils.getUser(this);
		// Not indeterminate and cancelable by the user; the first response cancels it.
		dlg =  ProgressDialog.show(this, null, getResources().getString(R.string.tip_please_waitting), false, true);
	}
	@Override
	public void onResume(){
		super.onResume();
		userModel.getSettingUrlList(String.valueOf(user.getUid()));
	}
	@OnClick({R.id.back, R.id.set_pad_use_time, R.id.btn_add_addr})
	 public void onClick(View view){
	        switch (view.getId()) {
	        case R.id.back:
	        	finish();
	        	break;
	        case R.id.btn_add_addr:
	        	ReqAddInternetAddrDialog req_add_dlg = new ReqAddInternetAddrDialog(this);
	        	req_add_dlg.setTitle(getResources().getString(R.string.tip_spirit_ym_add_website));
	        	req_add_dlg.show();
	        break;
	        case R.id.set_pad_use_time:
        		ReqSetPadUseTimeDialog req_set_dlg = new ReqSetPadUseTimeDialog(this);
	        	req_set_dlg.setTitle(getResources().getString(R.string.tip_spirit_ym_setting_pad_use_time));
	        	req_set_dlg.show();
	        break;
	        }
	    }
	@Override
	public void OnMessageResponse(String url, Object data, boolean isSuccess) {
		// Any response cancels the current progress dialog, whether it comes from a list fetch or
		// a delete.
		if(dlg != null){
			dlg.cancel();
		}
		// Compared against the literal template with the {uid} placeholder still in it, so the
		// model must report the template, not the expanded address.
		if(url.equals("http://client.edu-app.example/ws/internet.do?action=getSetting&uid={uid}")){
			if(isSuccess){
				// Rows are cleared only on success, so a failed fetch keeps the previous rows and
				// shows a toast.
				internet_addr_list.removeAllViews();
				ResponseMsg<List<UrlSetting>> resp = (ResponseMsg<List<UrlSetting>>)data;
				if(resp != null){
					List<UrlSetting> urlSettingList = resp.getT();
					// A null or empty list leaves the container empty, without even the header
					// row.
					if(urlSettingList != null && !urlSettingList.isEmpty()){
						// The row layout, inflated without any of its texts filled in, serves as
						// the header. The same LayoutParams (full width, wrapped height) are
						// reused for every row.
						View list_head_view = View.inflate(mContext, R.layout.row_internet_addr, null);
						ViewGroup.LayoutParams list_head_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						internet_addr_list.addView(list_head_view, list_head_params);
						for(final UrlSetting urlSetting:urlSettingList){
							View curr_view = View.inflate(mContext, R.layout.row_internet_addr, null);
							TextView addrName = (TextView)curr_view.findViewById(R.id.addr_name);
							addrName.setText(urlSetting.getAddrName());
							// setTextSize(float) takes sp, so 14 means 14 sp.
							addrName.setTextSize(14);
							addrName.setTextColor(Color.parseColor("#FFA500"));
							TextView addrUrl = (TextView)curr_view.findViewById(R.id.addr_url);
							addrUrl.setText(urlSetting.getAddrUrl());
							addrUrl.setTextSize(14);
							addrUrl.setTextColor(Color.parseColor("#FFA500"));
							TextView addrOp = (TextView)curr_view.findViewById(R.id.addr_op);
							addrOp.setText(getResources().getString(R.string.qin_ren_tuan_manager_qinren_remove));
							addrOp.setTextSize(14);
							addrOp.setTextColor(Color.parseColor("#0F81D9"));
							// Each row's delete link captures its own urlSetting, so the
							// confirmation deletes that entry's id.
							addrOp.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
					                .setTitle(getResources().getString(R.string.tip_kindly_remind))
					                .setMessage(getResources().getString(R.string.tip_spirit_ym_are_you_sure_delete_website))
					                .setNegativeButton(getResources().getString(R.string.tip_cancel), null)
					                .setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
					                    public void onClick(DialogInterface dialog, int which) {
					                    	// Reassigns dlg so that the delete response cancels
					                    	// this new spinner.
					                    	dlg =  ProgressDialog.show(mContext, null, getResources().getString(R.string.tip_please_waitting), false, true);
					                    	userModel.delSettingUrl(String.valueOf(urlSetting.getId()));
					                    }
					                });
									AlertDialog dialog = builder.create();
								    dialog.show();	
								}
							});
							internet_addr_list.addView(curr_view, list_head_params);
						}
					}
				}
			}else{
				ToastUtil.show(this, getResources().getString(R.string.tip_get_data_failure));
			}
		}else if("http://client.edu-app.example/ws/internet.do?action=delSetting&id={id}".equals(url)){
			if(isSuccess){
				ToastUtil.show(this, getResources().getString(R.string.tip_delete_success));
				// A successful delete fetches the whole list again, which rebuilds the rows.
				userModel.getSettingUrlList(String.valueOf(user.getUid()));
			}else{
				ToastUtil.show(this, getResources().getString(R.string.tip_delete_failure));
			}
		}
	}
 	
}
