/*
 * Shows one user's day: today's flower, star and heart totals, how many questions were done and
 * how many were wrong, and one list that mixes server rows, error knowledge points and
 * achievements typed in here. onAttach registers the fragment with a UserModel, onActivityCreated
 * reads the stored user and sends the today's-fruit and error-count requests, and
 * OnMessageResponse tells their answers apart by URL. Four buttons open an achievement dialog, a
 * web page, another activity, or a reward/punish dialog whose successful submission fetches
 * today's fruit again. The server's today rows are the only ones kept in mTodayRows, so a later
 * answer can swap them out and leave the other rows in place.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.adapter.WDZGDayAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.ErrorQuestionCountModel;
import com.dordelix.edu.india.app.pojo.MyFruitInfo;
import com.dordelix.edu.india.app.pojo.MyFruitVO;
import com.dordelix.edu.india.app.pojo.TodayMyFruitInfo;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.ui.ClickMySuccessResultActivity;
import com.dordelix.edu.india.app.ui.DayBigClassActivity;
import com.dordelix.edu.india.app.ui.WebViewActivity;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.FruitType;
import com.dordelix.edu.india.app.util.StringUtils;
import com.dordelix.edu.india.app.util.ToolsKit;
import com.dordelix.edu.india.app.widget.ToastView;

import java.util.List;

public class JRFragment extends Fragment implements BusinessResponse {
	UserModel mUserModel;
	/**
	 * Set from the stored user in onActivityCreated and used for the first two requests; later
	 * handlers read u.getUid() again instead.
	 */
	long uid;
	@ViewInject(R.id.today_doing_timu_num)
	TextView today_doing_timu_num;
	@ViewInject(R.id.today_error_timu_num)
	TextView today_error_timu_num;
	@ViewInject(R.id.today_flowers)
	TextView today_flowers;
	@ViewInject(R.id.today_heart)
	TextView today_heart;
	@ViewInject(R.id.today_star)
	TextView today_star;

	@ViewInject(R.id.listview)
	ListView mListView;
	/**
	 * One adapter holds every row kind: achievements added in the dialog, error knowledge points,
	 * and the server's today rows.
	 */
	WDZGDayAdapter mWDZGDayAdapter;
	/** The rows of the last today's-fruit response, replaced by the next one. */
	List<MyFruitVO> mTodayRows;
	/**
	 * Null until onActivityCreated; the reward/punish handlers and the refresh after a submission
	 * read it later.
	 */
	User u;
	@ViewInject(R.id.jr_btn)
	Button jr_btn;
	@ViewInject(R.id.srxbbm_btn)
	Button srxbbm_btn;
	@ViewInject(R.id.yxhbm_btn)
	Button yxhbm_btn;
	@ViewInject(R.id.jzjc_btn)
	Button jzjc_btn;// 家长奖惩

	public static Fragment newInstance() {

		return new JRFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The model is built with the attaching activity and registered at once, so the requests
		// sent in onActivityCreated report back to OnMessageResponse.
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Answers that come after this find no activity to show them in.
		mUserModel.removeResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jr, container, false);
		// Fills the @ViewInject fields and binds onViewClick; mListView and jzjc_btn are used in
		// onActivityCreated, so this must run first.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		u = DataUtils.getUser(getActivity());
		uid = u.getUid();
		String roleCode = u.getRolecode();
		// The host must be ClickMySuccessResultActivity; any other host makes this cast throw
		// ClassCastException.
		ClickMySuccessResultActivity mClickMySuccessResultActivity = (ClickMySuccessResultActivity) getActivity();
		// Role code "4" hides the reward/punish button; a null role code would throw here.
		if (roleCode.equals("4"))
		{
			jzjc_btn.setVisibility(View.GONE);
		} else {
			
			boolean isChildZhanGuo = mClickMySuccessResultActivity.isChildZhanGuo;
		}
		mWDZGDayAdapter = new WDZGDayAdapter(getActivity());
		mListView.setAdapter(mWDZGDayAdapter);

		// Both requests send the uid as a decimal string or number; their answers are handled in
		// OnMessageResponse, keyed by URL.
		mUserModel.getTodayMyFruit(uid + "", roleCode);

		mUserModel.getErrorQuestionCount(uid);
	}

	/**
	 * Starts at jr_btn, so the first click turns jr_btn white before the clicked button turns red.
	 */
	int preBtnClickposition = R.id.jr_btn;

	@OnClick({ 
		R.id.jr_btn,
		R.id.jzjc_btn,
		R.id.yxhbm_btn,
		R.id.srxbbm_btn })
	public void onViewClick(View v) {
		int viewId = v.getId();
		
		// The last clicked button goes white and the new one red; clicking the same button twice
		// turns it white and then red again, so it stays red.
		Button btn = (Button) getView().findViewById(preBtnClickposition);
		btn.setTextColor(getActivity().getResources().getColor(R.color.white));
		
		Button currentBtn = (Button) v;
		currentBtn.setTextColor(getActivity().getResources().getColor(R.color.red));
		
		preBtnClickposition = viewId;
		
		switch (viewId)
		{
			case R.id.jr_btn://添加我的成就
			{
				final EditText mEditText =new EditText(getActivity());
				mEditText.setHint(getResources().getString(R.string.tip_spirit_av_record_your_achievement));
				new AlertDialog.Builder(getActivity())
				.setTitle(getResources().getString(R.string.tip_spirit_av_please_input_text))
				.setIcon(android.R.drawable.ic_dialog_info)
	            .setView(mEditText)
	            .setPositiveButton(getResources().getString(R.string.tip_spirit_av_ok), new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int which) {
	            	   // An empty text is still sent and added as a row with an empty title.
	            	   String str = mEditText.getText().toString();
	            	   MyFruitInfo info = new MyFruitInfo();
	            	   Long uid= DataUtils.getUser(JRFragment.this.getActivity()).getUid();
	            	   // The Long uid passes through a String to an Integer; a uid outside the int
	            	   // range makes Integer.valueOf throw NumberFormatException.
	            	   info.setUid(Integer.valueOf(String.valueOf(uid)));
	            	   info.setType(FruitType.MY_CUSCOM.getType());
	            	   info.setContext(str);
	            	   mUserModel.addMyFruit(info);
	            	   // The row goes into the list at once without waiting for the server; it is
	            	   // not in mTodayRows, so a later today's-fruit answer keeps it.
	            	   MyFruitVO mMyFruitVO = new MyFruitVO();
	            	   mMyFruitVO.setTitle(str);
	            	   mWDZGDayAdapter.add(mMyFruitVO);
	            	   mWDZGDayAdapter.notifyDataSetChanged();
	               }
	            }).setNegativeButton(getResources().getString(R.string.tip_spirit_av_cancel), null).show();     
				break;
			}
			case R.id.yxhbm_btn://优学会榜
			{
				// WebViewActivity reads the isCreate, title and code extras to choose and title
				// its page.
				Intent i = new Intent();
				i.putExtra("isCreate", true);
				i.putExtra("title", "优学会");//标题
				String urlf = "XXDD_XXSQ_QJZDY_YXH";
				i.putExtra("code", urlf);
				i.setClass(getActivity(), WebViewActivity.class);
				startActivity(i);
				
				
				break;
			}
	          
			case R.id.srxbbm_btn:
			{
				Intent intent = new Intent();
				intent.setClass(getActivity(),DayBigClassActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.jzjc_btn://家长奖惩
			{
				LayoutInflater inflater = getActivity().getLayoutInflater();  
				View layout = inflater.inflate(R.layout.jzjc_item,(ViewGroup) getActivity().findViewById(R.id.jzjc_layout));
				// Both the reward and the punish handler read these two fields, so both buttons
				// apply the same checks to the same input.
				final EditText flowers = (EditText) layout.findViewById(R.id.jzjc_flower);
				final EditText liyou = (EditText) layout.findViewById(R.id.jzjc_ly);
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.tip_spirit_av_please_input_text)).setIcon(android.R.drawable.ic_dialog_info).setView(layout).
		                setPositiveButton(getResources().getString(R.string.tip_spirit_av_reward), new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                    	// Checks run in order: blank or non-numeric count, blank reason,
		                    	// then the limit of 20 (20 passes, 21 fails). The first failing check only shows
		                    	// its toast. AlertDialog buttons close the dialog after any press,
		                    	// so the entered values are lost.
		                    	String f = flowers.getText().toString().trim();
		    					String ly = liyou.getText().toString().trim();
		    					// "\\d+" refuses signs, spaces and decimals, so "-3" or "2.5" get
		    					// the count toast; the limit check tests length before parsing, so
		    					// "99999999999" is refused without Integer.parseInt overflowing,
		    					// and "020" is refused even though it equals 20.
		    					if(StringUtils.isBlank(f) || !f.matches("\\d+"))
		    					{
		    						ToastView.makeText(getActivity(), getResources().getString(R.string.tip_spirit_av_please_input_flowers_num)).show();
		    						return;
		    					}
		    					else if(StringUtils.isBlank(ly))
		    					{
		    						ToastView.makeText(getActivity(), getResources().getString(R.string.tip_spirit_av_please_intpu_reward_reason)).show();
		    						return;
		    					}
		    					else if(f.length() > 2 || Integer.parseInt(f) > 20)//最大只能输入20朵
		    					{
		    						ToastView.makeText(getActivity(), getResources().getString(R.string.tip_spirit_av_max_20)).show();
		    						return;
		    					}else
		    					{
		    					
		    						// Sends uid, reason, count and the JZJL type, all as strings;
		    						// the answer arrives on the jzjcAction branch of
		    						// OnMessageResponse.
		    						mUserModel.jzjc(u.getUid()+"", ly, f, FruitType.JZJL.getType()+"");
		    					}
		                    }
		                }).setNeutralButton(getResources().getString(R.string.tip_spirit_av_punish), new DialogInterface.OnClickListener() {
		                    // Same three checks as the reward button, in the same order.
		                    public void onClick(DialogInterface dialog, int which) {
		                    	String f = flowers.getText().toString().trim();
		    					String ly = liyou.getText().toString().trim();
		    					if(StringUtils.isBlank(f) || !f.matches("\\d+"))
		    					{
		    						ToastView.makeText(getActivity(), getResources().getString(R.string.tip_spirit_av_please_input_flowers_num)).show();
		    						return;
		    					}
		    					else if(StringUtils.isBlank(ly))
		    					{
		    						ToastView.makeText(getActivity(), getResources().getString(R.string.tip_spirit_av_please_intpu_reward_reason)).show();
		    						return;
		    					}
		    					else if(f.length() > 2 || Integer.parseInt(f) > 20)//最大只能输入20朵
		    					{
		    						ToastView.makeText(getActivity(), getResources().getString(R.string.tip_spirit_av_max_20)).show();
		    						return;
		    					}else
		    					{
		    					
		    						// The only difference from the reward path is the JZCF type.
		    						mUserModel.jzjc(u.getUid()+"", ly, f, FruitType.JZCF.getType()+"");
		    					}
		                    	
		                    }
		                }).setNegativeButton(getResources().getString(R.string.tip_spirit_av_cancel), new DialogInterface.OnClickListener() {
		                    // Does nothing; the dialog closes by itself after the press.
		                    public void onClick(DialogInterface dialog, int which) {
		                    }
		                }).create(); 
				alertDialog.show();
				break;	
			}
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Matches when url equals this template or is a tail of it; the branches are tried in
		// order and the first match wins.
		if ("http://client.edu-app.example/ws/user.do?action=getTodayMyFruit&uid={uid}&role={role}".endsWith(url)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				TodayMyFruitInfo<MyFruitVO> todayMyFruitInfo = (TodayMyFruitInfo<MyFruitVO>) json;
				// Each label is a prefix string, the number and a suffix string, e.g. the prefix,
				// 3, then the suffix for three flowers.
				today_flowers.setText(getResources().getString(R.string.tip_spirit_av_today_got_flower_pre)
						+ todayMyFruitInfo.getTotal_flowers()+getResources().getString(R.string.tip_spirit_av_today_got_flower_post));
				today_star.setText(getResources().getString(R.string.tip_spirit_av_today_got_star_pre)
						+ todayMyFruitInfo.getTotal_star()+getResources().getString(R.string.tip_spirit_av_today_got_star_post));
				today_heart.setText(getResources().getString(R.string.tip_spirit_av_today_got_heart_pre)
						+ todayMyFruitInfo.getTatal_redheart()+getResources().getString(R.string.tip_spirit_av_today_got_heart_post));
				if (todayMyFruitInfo != null) {
					List<MyFruitVO> list = todayMyFruitInfo.getList();
					// Each successful response replaces the rows of the one before (after a reward or
					// punish); the other rows stay.
					if (mTodayRows != null) {
						for (MyFruitVO myFruitVO : mTodayRows) {
							mWDZGDayAdapter.remove(myFruitVO);
						}
					}
					// Stored even when null or empty, so the next answer removes only this
					// answer's rows.
					mTodayRows = list;
					if (!ToolsKit.isEmpty(list)) {
						for (MyFruitVO myFruitVO : list) {
							mWDZGDayAdapter.add(myFruitVO);
						}
						mWDZGDayAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		else if("http://client.edu-app.example/ws/user.do?action=jzjcAction".startsWith(url))
		{
			if (isSuccess) {
				ToastView.makeText(getActivity(), getResources().getString(R.string.tip_submit_success)).show();
				// After a successful reward or punishment, fetches today's fruit again so the
				// counters and today rows show the change; the new answer replaces the old rows.
				mUserModel.getTodayMyFruit(u.getUid()+"", u.getRolecode());
			} else {
				ToastView.makeText(getActivity(), getResources().getString(R.string.tip_submit_failure)).show();
			}
		}
		else if("http://client.edu-app.example/ws/myresult.do?action=geterrorquestioncount&uid={uid}".startsWith(url))
		{
			if (isSuccess) {
				// Each element is cast to ErrorQuestionCountModel. For two entries with errors 2
				// and 1 and questions 5 and 3, the labels show 8 done and 3 wrong, and two
				// error-point rows are added. An empty list leaves the labels unchanged and shows
				// no toast. Rows from an earlier answer are never removed here, so a repeat answer
				// adds them again.
				List mErrorQuestionCountModels = (List) json;
				if(mErrorQuestionCountModels.size()>0)
				{
					int errorTimeNum = 0;
					int doingQuesttionCount = 0;
					for (int i = 0; i < mErrorQuestionCountModels.size(); i++)
					{
						ErrorQuestionCountModel mErrorQuestionCountModel = (ErrorQuestionCountModel) mErrorQuestionCountModels.get(i);
						errorTimeNum += mErrorQuestionCountModel.getError_count();
						doingQuesttionCount +=mErrorQuestionCountModel.getQuestion_count();
						addErrorPointIntoFruitInfo(mErrorQuestionCountModel.getError_count(),mErrorQuestionCountModel.getKnowledge_name());
					}
					String doingTimuNumStr = getResources().getString(R.string.tip_spirit_av_today_have_done)+doingQuesttionCount 
							+ getResources().getString(R.string.tip_spirit_av_question_post);
					String errorTimuNumStr = getResources().getString(R.string.tip_spirit_av_today_there_are)+errorTimeNum 
							+ getResources().getString(R.string.tip_spirit_av_question_post);
					today_doing_timu_num.setText(doingTimuNumStr);
					today_error_timu_num.setText(errorTimuNumStr);
					mWDZGDayAdapter.notifyDataSetChanged();
				}
			}else
			{
				ToastView.makeText(getActivity(), getResources().getString(R.string.tip_get_data_failure)).show();
			}
		}
	}
	
	/**
	 * Builds a TIMU row whose heart count is the number of errors and whose title is a prefix plus
	 * keTitle; it does not notify the adapter, the caller does that once after its loop.
	 */
	public void addErrorPointIntoFruitInfo(int errorNum,String keTitle)
	{
		MyFruitVO mMyFruitVO = new MyFruitVO();
		mMyFruitVO.setTitle(getResources().getString(R.string.tip_spirit_av_error_knowledgepoint)+keTitle);
		mMyFruitVO.setType(FruitType.TIMU.getType());
		mMyFruitVO.setHeart(errorNum);
		mWDZGDayAdapter.add(mMyFruitVO);
	}
}
