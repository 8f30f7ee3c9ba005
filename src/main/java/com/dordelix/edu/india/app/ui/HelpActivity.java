/*
 * Shows a full-screen help image chosen by the caller's "help" extra, sized to the screen minus
 * the header bar. onCreate measures the header first, then picks a background drawable by matching
 * the extra against four caller names, using an int "type" extra for one of them. It then gives
 * the remaining area to ScaleImageView and shows a two-finger hint toast.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.widget.ScaleImageView;

/**
 * 描述：显示帮助页面
 */
public class HelpActivity extends BaseActivity {
	@ViewInject(R.id.help_head)
	LinearLayout help_head;
	@ViewInject(R.id.retrun)
	Button retrun;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ViewUtils.inject(this);
		ScaleImageView help_show = (ScaleImageView) findViewById(R.id.help_show);
		String helpFor = getIntent().getStringExtra("help");

		// Measuring with UNSPECIFIED makes getMeasuredHeight usable in onCreate, before any layout
		// pass. Without this call the measured height would be 0, and the image area would include
		// the header.
		help_head.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		int window_width = getResources().getDisplayMetrics().widthPixels;
		int window_height = getResources().getDisplayMetrics().heightPixels;

		// A value that matches none of the four names leaves help_show without a new background,
		// but it is still sized and the toast still shows.
		if (helpFor.equals("HappyYuedingActivity")) {
			help_show.setBackgroundResource(R.drawable.bg_klyd_zyzn);

		} else if (helpFor.equals("IDesireActivity")) {
			help_show.setBackgroundResource(R.drawable.bg_wdyw_zyzn);
		} else if (helpFor.equals("QinRenTuanManagerHaveActiviy")) {
			// type defaults to 0, so a caller that sends none gets the first image. Values other
			// than 0, 1 or 2 set no image.
			int type = getIntent().getIntExtra("type", 0);
			switch (type) {
			case 0:
				help_show.setBackgroundResource(R.drawable.bg_qrtgl_hz_zyzn);

				break;
			case 1:
				help_show.setBackgroundResource(R.drawable.bg_qrtgl_zyzn);
				break;
			case 2:
				help_show.setBackgroundResource(R.drawable.bg_qrtgl_ls_zyzn);

				break;
			default:
				break;
			}
		} else if (helpFor.equals("HomeActivity")) {
			help_show.setBackgroundResource(R.drawable.bg_main_help);

		}

		// Example: on a 1080×1920 screen with a 150-pixel header, the image area is 1080×1770.
		help_show.setParentWidghtWH(window_width, window_height - help_head.getMeasuredHeight());
		ToastUtil.show(this, getResources().getString(R.string.tip_hf_hy_double_finger));

	}

	@OnClick(R.id.retrun)
	public void viewOnClick(View view) {
		finish();
	}

}
