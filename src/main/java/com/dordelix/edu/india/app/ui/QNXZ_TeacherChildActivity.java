/*
 * Offers six grade buttons and a back button. A grade tap forwards the incoming Intent, with its
 * extras, to DayEveryWeekNanDuActivity along with a gradeid string.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;

public class QNXZ_TeacherChildActivity extends BaseActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherchild_typemode);
        ViewUtils.inject(this);
    }
	
	@OnClick({R.id.btn_g1,R.id.btn_g2,R.id.btn_g3,R.id.btn_g4,R.id.btn_g5,R.id.btn_g6,R.id.back})
	public void viewOnClick(View view){
		if(R.id.back == view.getId()){
			finish();
		}else{
			// 年级由按钮id相对第一个按钮id的偏移得出
			int gradeid = view.getId() - R.id.btn_g1 +1;
			opention(gradeid);
		}
	}
	
	public void opention(int gradeid){
		Intent intent = getIntent();
		intent.setClass(this, DayEveryWeekNanDuActivity.class);
		// gradeid is sent as a String, for example "4", not as an int extra.
		intent.putExtra("gradeid", String.valueOf(gradeid));
		startActivity(intent);
	}
}
