/*
 * Shows a pager of guide images with dot indicators only while the current time falls inside a
 * fixed activity period. Outside that period it opens LoginActivity at once. initView finds the
 * views, then initData builds one dot and one page image for each id in imgIdArray. Selecting a
 * page moves the focused dot, and the skip label opens login and closes this screen.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GuidanceActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	
	private final static String TAG = GuidanceActivity.class.getSimpleName();
	// 新手导航图
	private ViewPager mViewPager;
	private LinearLayout mViewGroup;
	TextView iv_guidance_skip;
	LayoutInflater mLayoutInflater;
	int[] imgIdArray;
	ImageView[] mImageViews,tips;
	
	// 活动起止时间
	private static final String ACTIVITY_DATE_START = "2015-1-31";  
	private static final String ACTIVITY_DATE_END = "2015-3-6"; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guidance);
		// initView must run before initData, which uses the views it finds.
		if(isDuringAcitivity()){
			initView();
	    	initData();
		}else{
			startIntoLoginActivity();
		}
	}
	
	/**
	 * 活动时间控制
	 */
	private boolean isDuringAcitivity(){
		boolean isDuring = false;
		Calendar cal = Calendar.getInstance();  
		Date curDate = new Date(cal.getTimeInMillis()); // 当前时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = sdf.parse(ACTIVITY_DATE_START); // 活动开始时间
			endDate = sdf.parse(ACTIVITY_DATE_END); // 活动结束时间
		} catch (ParseException e) {
			e.printStackTrace();
		}  
		if(curDate.after(startDate)&&curDate.before(endDate)){
			isDuring = true;
		}
		return isDuring;
	}
	
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mViewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		iv_guidance_skip = (TextView)findViewById(R.id.tv_guidance_skip);
	}
	private void initData() {
		mLayoutInflater = getLayoutInflater();
		// 加载 新手导航图片
		imgIdArray = new int[]{};
		// The dot array and the page array both take imgIdArray's length; the adapter and
		// setTipImageBackground rely on those lengths matching.
		tips = new ImageView[imgIdArray.length];
		for(int i=0;i<imgIdArray.length;i++){  
            ImageView imageView = new ImageView(this);
            // Each dot is 20 by 20 pixels, with 20 pixels of padding on each side.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20,20));  
            imageView.setPadding(20, 0, 20, 0);  
            // The first dot starts focused, matching setCurrentItem(0) below.
            if(i == 0){  
                imageView.setBackgroundResource(R.drawable.page_indicator_focused);  
            }else{  
            	imageView.setBackgroundResource(R.drawable.page_indicator_unfocused);   
            }  
            tips[i] = imageView;  
            mViewGroup.addView(imageView);  
		}  
		mImageViews = new ImageView[imgIdArray.length];
		for(int i =0;i<imgIdArray.length;i++){
			ImageView imageView = new ImageView(this);
	        // View.setBackground needs API level 16 or higher.
	        imageView.setBackground(getResources().getDrawable(imgIdArray[i]));  
			mImageViews[i] = imageView;
		}
		
		iv_guidance_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "======>>>iv_guidance_skip onclick!!!");
				startIntoLoginActivity();
			}
		});
		
		mViewPager.setAdapter(new GuidancePagerAdapter());
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(0);
		
	}

	/**
	 * 导航完成 进入登录页面
	 */
	private void startIntoLoginActivity(){
		Intent intent = new Intent(GuidanceActivity.this,LoginActivity.class);
		startActivity(intent);
		// finish keeps the back key from returning to the guide after login opens.
		finish();
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		Log.i(TAG, "======>>>onPageScrollStateChanged");
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.i(TAG, "======>>>onPageScrolled");
	}

	@Override
	public void onPageSelected(int position) {
		Log.i(TAG, "======>>>onPageSelected");
		setTipImageBackground(position);
		
	}
	
	private void setTipImageBackground(int position){  
        // Resets every dot and focuses only the one at the selected position.
        for(int i=0;i<tips.length;i++){  
            if(position == i){  
            	tips[i].setBackgroundResource(R.drawable.page_indicator_focused);  
            }else{  
            	tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);  
            }  
        }  
    } 
	
	/**
	 * Serves the ImageViews already built in initData instead of creating pages. instantiateItem
	 * adds the view and returns the view itself, which is why isViewFromObject can compare by
	 * identity. destroyItem removes that same view.
	 */
	class GuidancePagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return mImageViews.length;
		}

		@Override
		public int getItemPosition(Object object) {
			   return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(mImageViews[position]);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(mImageViews[position],0);
			return mImageViews[position];
		}
		
	}
}
