/*
 * An ImageView that measures to a size set by the caller and zooms with a two-finger pinch. Every
 * touch goes to a ScaleGestureDetector. Its onScale multiplies the running scale, clamps it and
 * applies it as the view's scale.
 */
package com.dordelix.edu.india.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 帮助图片：大小由 setParentWidghtWH 给定，两指缩放（1 到 3 倍）
 */
public class ScaleImageView extends ImageView {

	/**
	 * Upper limit of the pinch zoom; the lower limit is fixed at 1.
	 */
	private static final float MAX_SCALE = 3f;

	private int mParentWidth;
	private int mParentHeight;
	/**
	 * Running zoom factor, always kept between 1 and MAX_SCALE.
	 */
	private float mScale = 1f;
	private ScaleGestureDetector mScaleDetector;

	public ScaleImageView(Context context) {
		super(context);
		init(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the result, e.g. 2.5 × 1.5 = 3.75 becomes 3, and 1.0 × 0.8 stays at 1.
				mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
				setScaleX(mScale);
				setScaleY(mScale);
				return true;
			}
		});
	}

	/** 显示区域的宽高（像素） */
	public void setParentWidghtWH(int width, int height) {
		mParentWidth = width;
		mParentHeight = height;
		// Asks for a new layout so onMeasure applies the new size.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Until both sizes are positive, normal ImageView measuring applies.
		if (mParentWidth > 0 && mParentHeight > 0) {
			setMeasuredDimension(mParentWidth, mParentHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// Every touch is consumed here, once the detector has seen it.
		return true;
	}
}
