/*
 * Manages the signed-in user's family group. On creation it shows a loading dialog and asks
 * UserModel for the group, and the answer comes back through OnMessageResponse. On success the
 * member list is stored and the child tab is shown in a ManageFragment. When the server answers
 * with code 1000, the dialog turns into a prompt to create a group, and a successful create
 * restarts this screen. Every tab switch reruns getQunMember, which filters members by role code
 * and refills three phone-to-role maps that are handed to the new fragment.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.ManageFragment;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.Qun;
import com.dordelix.edu.india.app.pojo.QunMember;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToolsKit;
import com.dordelix.edu.india.app.widget.FlippingLoadingDialog;
import com.dordelix.edu.india.app.widget.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 亲人团管理(已订亲人团)
 *  
 */
public class QinRenTuanManagerHaveActiviy extends MyBaseFragmentActivity implements BusinessResponse{

	//返回按钮
	@ViewInject(R.id.back)
	private ImageView mImageView;
	/**
	 * Holds the three role tabs. Its checked id also decides the type extra sent to the help
	 * screen.
	 */
	@ViewInject(R.id.qrtgl_radiogroup)
	private RadioGroup mRadioGroup;
	/**
	 * Built once in initData and set back to null by dismissLoadingDialog, so after the first
	 * dismissal showLoadingDialog does nothing.
	 */
	private FlippingLoadingDialog mLoadingDialog;
	/**
	 * Group id taken from the last successful fetch. It stays 0 until then.
	 */
	public int qid;	
	
	private UserModel mUserModel;
	/**
	 * Members of the fetched group, stored when the fetch succeeds. Each tab handler filters this
	 * list again.
	 */
	public List<QunMember>  mQunMembers;
	/**
	 * Signed-in user's id, read once in initData. It is sent as a string for the fetch and for the
	 * create request.
	 */
	private int uid = 0;
	
	/**
	 * Phone number to role code, split into these three maps by the digit the code contains. They
	 * are cleared and refilled on every getQunMember call, and a repeated phone overwrites the
	 * earlier entry.
	 */
	private Map<String,String> haiziQunMenbers = new HashMap<String,String>();
	private Map<String,String> qinrenQunMenbers = new HashMap<String,String>();
	private Map<String,String> laoshiQunMenbers = new HashMap<String,String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrdgl);
		ViewUtils.inject(this);
		
		initData();
	}
	@ViewInject(R.id.zy_btn)
	Button zy_btn;

	private void initData() {
	    //帮助按钮
		zy_btn.setVisibility(View.VISIBLE);
		
		// The dialog is created with the submit text, but the next call replaces it with the fetch
		// text. Touches outside it are ignored so it cannot be closed while the request is
		// running.
		mLoadingDialog = new FlippingLoadingDialog(QinRenTuanManagerHaveActiviy.this, getResources().getString(R.string.tip_spirit_qm_submit_running));
		mLoadingDialog.hideBottom();
		mLoadingDialog.setCanceledOnTouchOutside(false);
		showLoadingDialog(getResources().getString(R.string.tip_spirit_qm_get_family_info));
		
		 uid = (int)DataUtils.getUser(QinRenTuanManagerHaveActiviy.this).getUid();
		 // Any exception from building the model or sending either request is caught and ignored.
		 try {
			 mUserModel = new UserModel(QinRenTuanManagerHaveActiviy.this);
			 mUserModel.addResponseListener(QinRenTuanManagerHaveActiviy.this);
			 mUserModel.getQinRenTuanInfo(""+uid);
			 mUserModel.countClicks(uid, FuncConstants.QRTGL.getType());
		 }catch(Exception e){
			 
		 }
		 
		 
	}

	/**
	 * 显示加载框
	 * @param message
	 */
	public void showLoadingDialog(String message) {
		// Shows nothing when the dialog has already been dismissed and nulled, or when the message
		// is null.
		if(mLoadingDialog != null && message != null){
			mLoadingDialog.setText(message);
			mLoadingDialog.show();
		}
	}
	
	/**
	 * 隐藏加载框
	 */
	public void dismissLoadingDialog(){
		if(mLoadingDialog != null){
			mLoadingDialog.cancel();
			// Setting the field to null makes any later dismiss or show call a no-op.
			mLoadingDialog = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog stays while the screen is only stopped, so an answer that comes meanwhile still finds it.
		dismissLoadingDialog();
		// Removes the listener that initData registered on the same model.
		mUserModel.removeResponseListener(this);
	}
	
	
	
	
	//根据 群现 获取此群的群成员
	public List<QunMember> getQunMember(List<QunMember> members,String qunxian){
		
		// A new list is built on every call, and the maps are cleared first so they describe only
		// this member list.
		List<QunMember> list = new ArrayList<QunMember>();
		
		haiziQunMenbers.clear();
		qinrenQunMenbers.clear();
		laoshiQunMenbers.clear();
		
		// For empty input the method returns the empty list and leaves the maps cleared.
		if(ToolsKit.isEmpty(members))
			return list;
		
		for(QunMember member : members){
		    String mQunxian =	member.getRolecode();
		    // Members without a role code are skipped, so they appear neither in the list nor in
		    // any map.
		    if(mQunxian == null)
		    	continue;
		    
		    // The list uses an exact match, but the maps test with contains in the order "4", "3",
		    // "2". A code such as "34" is therefore filed only under the child map.
		    if ( qunxian.equals(mQunxian) ) {
		    	list.add(member);
		    }
		    
		    if(mQunxian.contains("4")){
		    	haiziQunMenbers.put(member.getPhone(), member.getRolecode());
		    }else if(mQunxian.contains("3")
		    		){
		    	qinrenQunMenbers.put(member.getPhone(), member.getRolecode());
		    }else if(mQunxian.contains("2")){
		    	laoshiQunMenbers.put(member.getPhone(), member.getRolecode());
		    }
		    
		}
		
		return list;
	}
	
	// 监听radioGroup  4孩子.3亲人.2老师
	@OnCheckedChange(R.id.qrtgl_radiogroup) 
	public void OnViewCheckedChange(RadioGroup group,int checked) {
		FragmentManager fm = getSupportFragmentManager();
	    FragmentTransaction ft = fm.beginTransaction();
	    Fragment fragment = null;
	    
	    // Each tab builds a new ManageFragment from the members whose role code equals the tab's
	    // code, and it replaces whatever the container held.
	    switch (checked) {
        case R.id.qrtgl_hz_btn:
        	 fragment = ManageFragment.newInstance(getQunMember(mQunMembers,"4"),"4");
             ft.replace(R.id.qin_ren_tuan_have_childDetail, fragment);
			break;
        case R.id.qrtgl_qr_btn:
           fragment = ManageFragment.newInstance(getQunMember(mQunMembers,"3"),"3");
           ft.replace(R.id.qin_ren_tuan_have_childDetail, fragment);
			break;
        case R.id.qrtgl_ls_btn:
		   fragment = ManageFragment.newInstance(getQunMember(mQunMembers,"2"),"2");
		   ft.replace(R.id.qin_ren_tuan_have_childDetail, fragment);
			break;
		default:
			break;
		}
		// The maps are handed over after getQunMember has just refilled them for this tab.
		ManageFragment manageFragment = (ManageFragment)fragment;
		manageFragment.setHaiziQunMenbers(haiziQunMenbers);
		manageFragment.setQinrenQunMenbers(qinrenQunMenbers);
		manageFragment.setLaoshiQunMenbers(laoshiQunMenbers);			
		// commitAllowingStateLoss lets the change go through even after the activity's state is
		// saved, since this can run from a network callback.
		ft.commitAllowingStateLoss();
   	   
	}
	
	@OnClick({R.id.back,R.id.zy_btn}) 
	public void onViewClick(View v) {
		FragmentManager fm = getSupportFragmentManager();
	    FragmentTransaction ft = fm.beginTransaction();	
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		//帮助
		case R.id.zy_btn:
			Intent intent = new Intent();
			intent.setClass(QinRenTuanManagerHaveActiviy.this, HelpActivity.class);
			intent.putExtra("help", "QinRenTuanManagerHaveActiviy");			
			// The type is the checked button's id minus the child button's id. With the child tab
			// checked it is 0.
			intent.putExtra("type", (mRadioGroup.getCheckedRadioButtonId()-R.id.qrtgl_hz_btn));
			startActivity(intent);
			break;
		}
		ft.commit();	
	}
	
	/**
	 * Always shows the child tab's members and fills the maps for it. It is used right after a
	 * fetch succeeds.
	 */
	private void initCheck(){
		FragmentManager fm = getSupportFragmentManager();
	    FragmentTransaction ft = fm.beginTransaction();
	    Fragment fragment = null;
	    fragment = ManageFragment.newInstance(getQunMember(mQunMembers,"4"),"4");
        ft.replace(R.id.qin_ren_tuan_have_childDetail, fragment);
   	
	 	ManageFragment manageFragment = (ManageFragment)fragment;
		manageFragment.setHaiziQunMenbers(haiziQunMenbers);
		manageFragment.setQinrenQunMenbers(qinrenQunMenbers);
		manageFragment.setLaoshiQunMenbers(laoshiQunMenbers);			
		ft.commitAllowingStateLoss();
	}
	
	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		
	    //获取亲人团信息
		if("http://client.edu-app.example/ws/qun.do?action=getqun&uid={uid}".startsWith(url)){
			
			if(isSuccess){
				dismissLoadingDialog();
				  // The response object is cast to a group of members only on success. A null
				  // group leaves the earlier members and qid unchanged.
				  Qun<QunMember> q  =((Qun<QunMember>)jo);
				  if(q != null){
				    mQunMembers =q.getQusers();
				    qid  = q.getQid();
				  }
					
				 // initCheck shows the child fragment, then check selects the child button. If
				 // that button was not already checked, the change listener builds the child
				 // fragment a second time.
				 initCheck();
				 mRadioGroup.check(R.id.qrtgl_hz_btn);
				
			}else if(jo != null){
				
				// A failure that carries a body is read as BasicData. Code 1000 turns the dialog
				// into a prompt: one button closes the screen, and the other sends a create
				// request.
				mLoadingDialog.showTitleOrBottom();
				BasicData mBasicData = (BasicData)jo;
				if(mBasicData.getCode() == 1000 ){
					
		    		mLoadingDialog.setText(getResources().getString(R.string.tip_spirit_qm_need_create_family));
					mLoadingDialog.setButtonOkText(getResources().getString(R.string.tip_spirit_qm_create));

					mLoadingDialog.setOnViewClickListener(new FlippingLoadingDialog.OnViewClickListener() {
						
						@Override
						public void onUnOkClick(FlippingLoadingDialog dialoag, View view) {
							dialoag.dismiss();
							finish();
						}
						
						@Override
						public void onOkClick(FlippingLoadingDialog dialoag, View view) {
							
							// The dialog stays open with its title or bottom hidden while the
							// create request runs. Its answer is handled in the create branch
							// below.
							mUserModel.createQinRenTuan(uid+""); 
							dialoag.hideTitleOrBottom();
						
						}
					});
				}else{
					dismissLoadingDialog();
					ToastView.makeText(QinRenTuanManagerHaveActiviy.this, mBasicData.getMsg()).show();
				}
			}else{
				dismissLoadingDialog();
				ToastView.makeText(QinRenTuanManagerHaveActiviy.this, getResources().getString(R.string.tip_spirit_qm_network_slow)).show();
			}
			
		//新建亲人团
		}else if("http://client.edu-app.example/ws/qun.do?action=create&uid={uid}".startsWith(url)){
			dismissLoadingDialog();
			if(isSuccess){
				Intent i = new Intent();
				// After a successful create the screen starts a new copy of itself and finishes.
				// The new instance then fetches the newly created group from the start.
				i.setClass(QinRenTuanManagerHaveActiviy.this, QinRenTuanManagerHaveActiviy.class);
				startActivity(i);
				finish();
				
				//创建成功！
				ToastView.makeText(QinRenTuanManagerHaveActiviy.this, getResources().getString(R.string.tip_spirit_qm_create_success)).show();
			}else{
				finish();
				//创建失败！
				ToastView.makeText(QinRenTuanManagerHaveActiviy.this, getResources().getString(R.string.tip_spirit_qm_create_failure)).show();
			}
		}
	}
	

}
