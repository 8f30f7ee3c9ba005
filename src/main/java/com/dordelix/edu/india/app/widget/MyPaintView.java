/*
 * A drawing pad. Each finished stroke is painted onto a bitmap the size of the view, while the
 * stroke in progress stays in a Path. onDraw draws the bitmap first and then the live path on top.
 * clear wipes both.
 */
package com.dordelix.edu.india.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 写字板：手指划过的路径画在一张和控件一样大的位图上
 */
public class MyPaintView extends View {

	/**
	 * Holds every finished stroke; replaced on each size change.
	 */
	private Bitmap mBitmap;
	private Canvas mCanvas;
	/**
	 * Holds only the stroke under the finger; emptied when the finger goes down and again when it
	 * lifts.
	 */
	private final Path mPath = new Path();
	private final Paint mPaint = new Paint();
	/**
	 * The previous touch point, used as the curve's control point.
	 */
	private float mX, mY;

	public MyPaintView(Context context) {
		super(context);
		init();
	}

	public MyPaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(6);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new blank bitmap replaces the old one, so strokes drawn before a resize are lost.
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0, null);
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Smooths the line with a curve through the midpoint, e.g. last (10,10) and now
			// (20,30) gives control (10,10) and end (15,20).
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
			break;
		case MotionEvent.ACTION_UP:
			mPath.lineTo(x, y);
			// The finished stroke moves onto the bitmap, and the path is cleared for the next one.
			mCanvas.drawPath(mPath, mPaint);
			mPath.reset();
			break;
		}
		invalidate();
		// Consuming ACTION_DOWN is what makes the view receive the MOVE and UP events that follow.
		return true;
	}

	/** 擦掉写的字 */
	public void clear() {
		mBitmap.eraseColor(Color.TRANSPARENT);
		mPath.reset();
		invalidate();
	}

	public int getViewWidth() {
		return getWidth();
	}

	public int getViewHeight() {
		return getHeight();
	}
}
