/*
 * Shows one of three wish-related content fragments in qnxz_content_root, chosen by the "flower"
 * intent extra, and adapts the background, padding and a bar of buttons to that mode. onCreate
 * inflates the buttons first, because the mode setup in initData changes their visibility, and
 * wires them to onClick afterwards. A button click either acts on the current fragment or starts a
 * new instance of this activity in another mode, so switching modes stacks screens instead of
 * swapping the fragment. The key field holds the mode for the life of the screen, and the click
 * handlers branch on it.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.AppealFragment;
import com.dordelix.edu.india.app.fragment.WDYWFragment;
import com.dordelix.edu.india.app.fragment.WDYWZJFragment;
import com.dordelix.edu.india.app.pojo.MyWishInfo;

import java.io.Serializable;

public class IDesireActivity extends ActivitySupport implements View.OnClickListener {
	protected Button mFDMBRadioButton;
	private Button mLJRadioButton;
	protected Button mQQYJRadioButton;
	private Button mZYHelpButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initWeiget();
		initData();
		binderViewChangle();
	}

	private void initWeiget(){
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflates the bar directly into mRightLinearLayout, supplied by ActivitySupport, so the
		// bar is attached as it is created; the findViewById calls below search only this bar.
		View view = inflater.inflate(R.layout.qnxz_right_btn_bar,mRightLinearLayout);

		mQQYJRadioButton = (Button) view.findViewById(R.id.ms_btn);
		mFDMBRadioButton = (Button) view.findViewById(R.id.mx_btn);
		mLJRadioButton = (Button) view.findViewById(R.id.lj_btn);
        mZYHelpButton=(Button)view.findViewById(R.id.zy_btn);

        // The help button is made visible in every mode; the mode setup methods later adjust only
        // the other buttons.
        mZYHelpButton.setVisibility(View.VISIBLE);

        Resources mResource = getResources();
        mQQYJRadioButton.setText(mResource.getString(R.string.wdyw_tj));
		mFDMBRadioButton.setText(mResource.getString(R.string.wdyw_ss));
		mZYHelpButton.setText(mResource.getString(R.string.help));
		mLJRadioButton.setText(mResource.getString(R.string.qqin_ren_tuan_manager_qinren_remove_sure));
		
	}
	public void initMBClass() {
		mRootRelativeLayout.setBackgroundResource(R.drawable.fdmb_wdyw);
		mContextRelativeLayout.setBackgroundResource(R.drawable.wdyw_center_bg);
		// getDimension returns pixels as a float, and the cast drops the fraction, so 12.7 becomes
		// 12; only left and top padding are set.
		int x=(int)getResources().getDimension(R.dimen.WDYWX);
		int y=(int)getResources().getDimension(R.dimen.WDYWY);
		mContextRelativeLayout.setPadding(x, y, 0, 0);
    }
	public void initZJMBClass() {
		mRootRelativeLayout.setBackgroundResource(R.drawable.wdyw_zj_bg);
		mContextRelativeLayout.setBackgroundResource(R.drawable.wdyw_center_bg);
		int x=(int)getResources().getDimension(R.dimen.ZJWDYWX);
		int y=(int)getResources().getDimension(R.dimen.ZJWDYWY);
		mContextRelativeLayout.setPadding(x, y, 0, 0);
		// Hides ms_btn and mx_btn and shows lj_btn, whose click casts the content fragment to
		// WDYWZJFragment, the fragment initData installs in this mode.
		mQQYJRadioButton.setVisibility(View.GONE);
		mFDMBRadioButton.setVisibility(View.GONE);
		mLJRadioButton.setVisibility(View.VISIBLE);
    }
	
    public void initSSClass(){
    	mQQYJRadioButton.setVisibility(View.GONE);
    	mLJRadioButton.setVisibility(View.GONE);
        mRootRelativeLayout.setBackgroundResource(R.drawable.fdmb_ss);
        // These are raw pixel values, not density-scaled: 30 on the left, right and bottom, and 55
        // on top.
        int  padding=30;
        int top=55;
        mContextRelativeLayout.setPadding(padding, top, padding, padding);
    }
    String key;

	private void initData() {
		FragmentManager mFragmentManager = getSupportFragmentManager() ;
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction() ;
		// Mode key; a value matching none of the three branches below leaves the content area
		// empty, and ms_btn and mx_btn then do nothing.
		key = getIntent().getStringExtra("flower");
		Fragment mContentFragment ;
		if ("APPION_VAUEL".equals(key)) {//申诉
			initSSClass();
			Log.e("shengsu",  ""+getIntent().getIntExtra("SS_SHENSU", 0));
			String preContent=getIntent().getStringExtra("SS_PRECONTENT");
			// SS_SHENSU defaults to 0 when absent; when mxClick opens this mode from time-box
			// mode, it passes 1.
			mContentFragment=AppealFragment.newInstance(preContent,getIntent().getIntExtra("SS_SHENSU", 0));
			mFragmentTransaction.replace(R.id.qnxz_content_root, mContentFragment).commit();
		}else if("TIME_BOX_VAUEL".equals(key)){
			initMBClass();
			mContentFragment=WDYWFragment.newInstance();
			mFragmentTransaction.replace(R.id.qnxz_content_root, mContentFragment).commit();
		}else if("yylx_vauel".equals(key)){
			initZJMBClass();
			// MY_WISH is optional, and a missing extra hands null to the fragment; that is the
			// case when ms_btn opens this mode.
			Serializable sl=getIntent().getSerializableExtra("MY_WISH");
			MyWishInfo myWish=null;
			if (sl!=null) {
				myWish=(MyWishInfo)sl;
			}
			mContentFragment=WDYWZJFragment.newInstance(myWish);
			mFragmentTransaction.replace(R.id.qnxz_content_root, mContentFragment).commit();
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		FragmentManager mFragmentManager = getSupportFragmentManager() ;
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction() ;
		switch (v.getId()) {
		
		case R.id.ms_btn:
			// ms_btn acts only in time-box mode, where it opens a fresh instance in yylx mode with
			// no wish attached.
			if("TIME_BOX_VAUEL".equals(key)){
				Intent intent=new Intent(IDesireActivity.this, IDesireActivity.class);
				intent.putExtra("flower", "yylx_vauel");
				startActivity(intent);
			}
			break;

		case R.id.mx_btn:
			mxClick(mFragmentTransaction);
			break;
		// Casts whatever fragment holds qnxz_content_root, so this click is valid only while the
		// yylx-mode WDYWZJFragment is shown.
		case R.id.lj_btn:
			((WDYWZJFragment) mFragmentManager.findFragmentById(R.id.qnxz_content_root)).saveWish();
			break;
        case R.id.zy_btn:
            Intent mHelpIntent=new Intent(IDesireActivity.this,HelpActivity.class);
            // Passes this screen's name under the "help" extra.
            mHelpIntent.putExtra("help", "IDesireActivity");
            startActivity(mHelpIntent);
            break;
		default:
			break;
		}
	}

	public void binderViewChangle() {
		mQQYJRadioButton.setOnClickListener(this);
		mFDMBRadioButton.setOnClickListener(this);
		mLJRadioButton.setOnClickListener(this);
        mZYHelpButton.setOnClickListener(this);
	}
	//mxclick
	public void mxClick(FragmentTransaction mFragmentTransaction){
		 // In appeal mode this submits through the AppealFragment in the content area. In time-box
		 // mode it opens a new instance in appeal mode with SS_SHENSU set to 1 and no pre-filled
		 // content. Any other mode is ignored.
		 if ("APPION_VAUEL".equals(key)) {//申诉
			 ((AppealFragment) getSupportFragmentManager().findFragmentById(R.id.qnxz_content_root)).promitSSContent();
			}else if("TIME_BOX_VAUEL".equals(key)){
				Intent intent=new Intent(IDesireActivity.this, IDesireActivity.class);
				intent.putExtra("SS_SHENSU", 1);
				intent.putExtra("flower", "APPION_VAUEL");
				startActivity(intent);
			}
	}

}
