package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.AppionFragment;
import com.dordelix.edu.india.app.fragment.TimeBoxFragment;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

public class URLForAppionActivity extends ActivitySupport {

	UserModel userModel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		User user = DataUtils.getUser(this);
		userModel = new UserModel(this);
		// The extra selects the screen. equals() on the literal lets a null key fall through. Any
		// other key counts no click and adds no fragment. A recreated screen (saved state) has its
		// fragment restored and its click counted already.
		String key = this.getIntent().getStringExtra("ACTIVITYSUPPORT");
		if ("APPION_VAUEL".equals(key)) {
			if (savedInstanceState == null)
				userModel.countClicks(user.getUid(), FuncConstants.XXGG.getType());
			// setPadding takes pixels, so the inset varies with screen density.
			mContextRelativeLayout.setPadding(15, 15, 15, 5);
			mRootRelativeLayout.setBackgroundResource(R.drawable.ydwz_bar_bg);

			Fragment fragmetn = AppionFragment.newInstance();
			// The fragment is added without a back-stack entry, so Back closes the activity.
			if (savedInstanceState == null)
				getSupportFragmentManager().beginTransaction().add(R.id.qnxz_content_root, fragmetn).commit();

		} else if ("TIME_BOX_VAUEL".equals(key)) {
			if (savedInstanceState == null)
				userModel.countClicks(user.getUid(), FuncConstants.SGBH.getType());
			mContextRelativeLayout.setPadding(15, 15, 15, 5);
			mRootRelativeLayout.setBackgroundResource(R.drawable.sgbh_bar_bg);

			Fragment fragmetn = TimeBoxFragment.newInstance();
			if (savedInstanceState == null)
				getSupportFragmentManager().beginTransaction().add(R.id.qnxz_content_root, fragmetn).commit();
		}
	}

}
