/*
 * Shows mobile byte counts fetched from the server. onCreate fills the prompt texts according to
 * the user's role code, then getLiuLiangDateNum requests the counts and its callback writes them
 * into the two value views. The daren row is made visible and given a value only for role "3";
 * otherwise only the xiaohai row is filled.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.pojo.UserMobileBytesInfo;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.JsonUtil;
import com.dordelix.edu.india.app.util.ToastUtil;

public class LiuLiangActivity extends BaseActivity {

	@ViewInject(R.id.liuliang_daren)
	TextView liuliang_daren;
	@ViewInject(R.id.liuliang_xiaohai)
	TextView liuliang_xiaohai;
	@ViewInject(R.id.back)
	ImageView back;
	@ViewInject(R.id.liuliang_daren_lay)
	LinearLayout liuliang_daren_lay;
	@ViewInject(R.id.liuliang_daren_promit)
	TextView liuliang_daren_promit;
	@ViewInject(R.id.liuliang_xiaohai_promit)
	TextView liuliang_xiaohai_promit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liuliang);

		ViewUtils.inject(this);

		User user = DataUtils.getUser(this);
		// Role "3" shows the daren row and formats the same prompt resource twice, once for each
		// row. Other roles only format the xiaohai prompt, using 您.
		if (user.getRolecode().equals("3")) {
			liuliang_daren_lay.setVisibility(View.VISIBLE);
			String pro=getResources().getString(R.string.liuliangPromit);
			String pro1=String.format(pro, "您");
			liuliang_daren_promit.setText(pro1);
			String pro2=String.format(pro, "小孩");		
			liuliang_xiaohai_promit.setText(pro2);
		}else{
			String pro=getResources().getString(R.string.liuliangPromit);
			pro=String.format(pro, "您");				
			liuliang_xiaohai_promit.setText(pro);
		}
		

		getLiuLiangDateNum(user.getUid(), user.getRolecode());

	}

	@OnClick({ R.id.back })
	public void btnClick(View v) {
		finish();
	}

	public void getLiuLiangDateNum(long uid, String role) {

		// Placeholders are swapped in by plain text replace, so a null role becomes the text
		// "null" through String.valueOf.
		String url = "http://client.edu-app.example/ws/user.do?action=getUserMobileBytes&uid={uid}&role={role}"
				.replace("{uid}", String.valueOf(uid)).replace("{role}",
						String.valueOf(role));

		AsyncHttpClient client = new AsyncHttpClient();

		// The handler is created on the main thread, so its callbacks can update the views
		// directly.
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				UserMobileBytesInfo userMobileBytesInfo=JsonUtil.parseAnnotationObject(response, UserMobileBytesInfo.class);
				String parentBytesStr = "0kb";
				String childByte = "0kb";
				//后台响负值，显示88KB
				if(userMobileBytesInfo.getChildBytes()!=null){
					childByte = userMobileBytesInfo.getChildBytes();
					// Example: "-12kb" and "0.5kb" both become "88kb" because only the first
					// character is checked; a null count keeps "0kb".
					if(childByte.startsWith("-")||childByte.startsWith("0")){
						childByte="88kb";
					}
				}
				if(userMobileBytesInfo.getParentBytes()!=null){
					parentBytesStr = userMobileBytesInfo.getParentBytes();
				if(parentBytesStr.startsWith("-")||parentBytesStr.startsWith("0")){
						parentBytesStr="88kb";
					}
				}
				// The daren value is written only when the reply itself says role 3, since this
				// checks the reply's role rather than the stored user's.
				if (userMobileBytesInfo.getRole() == 3) {
					liuliang_daren.setText(parentBytesStr);
				}
				liuliang_xiaohai.setText(childByte);
				
			}

			@Override
			public void onFailure(Throwable error, String content) {
				ToastUtil.show(LiuLiangActivity.this, "获取数据失败");
			}
		});
	}
}
