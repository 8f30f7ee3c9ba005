/*
 * Shows either a progress spinner with a message or a titled prompt with two buttons, in one
 * dialog whose views are built in code and kept in fields. The constructor builds the view tree
 * and sets the message. Until a mode method runs, the title, spinner, text and both buttons are
 * all visible. showTitleOrBottom and hideTitleOrBottom switch the title, buttons and spinner
 * together, while hideTitle, hideBottom and hideUnOk each hide one part. A button tap goes to the
 * listener if one is set; otherwise it dismisses the dialog.
 */
package com.dordelix.edu.india.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框，也可当提示框用。自上而下：标题、（加载动画 + 文字）、底部的确定/取消按钮。
 * 界面在代码里搭建，不用布局文件。
 * hideTitleOrBottom() 回到加载的样子（只有动画和文字），showTitleOrBottom() 变成提示框
 * （标题、文字和按钮，没有动画）。
 */
public class FlippingLoadingDialog extends Dialog {

	private TextView mTitleView;
	private ProgressBar mProgressBar;
	private TextView mTextView;
	private LinearLayout mBottomLayout;
	private Button mOkButton;
	private Button mUnOkButton;
	/**
	 * When set, this replaces the default dismiss, so the listener must close the dialog itself.
	 */
	private OnViewClickListener mOnViewClickListener;

	public interface OnViewClickListener {
		void onOkClick(FlippingLoadingDialog dialog, View v);

		void onUnOkClick(FlippingLoadingDialog dialog, View v);
	}

	public FlippingLoadingDialog(Context context) {
		// Uses "Loading..." as the default message.
		this(context, "Loading...");
	}

	public FlippingLoadingDialog(Context context, String text) {
		super(context);
		// Removes the window's own title bar. This has to come before setContentView; setTitle
		// below writes into mTitleView instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createView(context));
		setText(text);
	}

	private View createView(Context context) {
		// 16 dp in pixels, used for the outer padding, the gap around the message row and the
		// space between spinner and text.
		int padding = dp(context, 16);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		// Keeps the dialog at least 260 dp wide, e.g. 390 px at density 1.5, so a short message
		// doesn't shrink it.
		root.setMinimumWidth(dp(context, 260));

		mTitleView = new TextView(context);
		mTitleView.setText("Notice");
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitleView.setGravity(Gravity.CENTER);
		root.addView(mTitleView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setPadding(0, padding, 0, padding);
		mProgressBar = new ProgressBar(context);
		content.addView(mProgressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
		mTextView = new TextView(context);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mTextView.setPadding(padding, 0, 0, 0);
		content.addView(mTextView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(content, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		mBottomLayout = new LinearLayout(context);
		mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		mOkButton = new Button(context);
		mOkButton.setText("OK");
		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnViewClickListener != null) {
					mOnViewClickListener.onOkClick(FlippingLoadingDialog.this, v);
				} else {
					dismiss();
				}
			}
		});
		mUnOkButton = new Button(context);
		mUnOkButton.setText("Cancel");
		mUnOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnViewClickListener != null) {
					mOnViewClickListener.onUnOkClick(FlippingLoadingDialog.this, v);
				} else {
					dismiss();
				}
			}
		});
		// Zero width with weight 1 on both buttons splits the row into equal halves. When one
		// button is GONE, the other takes the whole row.
		mBottomLayout.addView(mOkButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		mBottomLayout.addView(mUnOkButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(mBottomLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	private static int dp(Context context, int dp) {
		// Rounds to the nearest pixel, e.g. 16 dp at density 2.75 gives 44.0 + 0.5 = 44.5, cast to
		// 44.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
	}

	public void setText(String text) {
		mTextView.setText(text);
	}

	public void setButtonOkText(String text) {
		mOkButton.setText(text);
	}

	public void hideTitle() {
		mTitleView.setVisibility(View.GONE);
	}

	public void hideBottom() {
		mBottomLayout.setVisibility(View.GONE);
	}

	/** 不要取消按钮，只留确定 */
	public void hideUnOk() {
		mUnOkButton.setVisibility(View.GONE);
	}

	/** 提示框：显示标题和按钮，不显示加载动画 */
	public void showTitleOrBottom() {
		// mUnOkButton is left as it is, so a Cancel hidden by hideUnOk stays hidden.
		mTitleView.setVisibility(View.VISIBLE);
		mBottomLayout.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
	}

	/** 加载中：隐藏标题和按钮，显示加载动画 */
	public void hideTitleOrBottom() {
		mTitleView.setVisibility(View.GONE);
		mBottomLayout.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
	}

	public void setOnViewClickListener(OnViewClickListener listener) {
		mOnViewClickListener = listener;
	}
}
