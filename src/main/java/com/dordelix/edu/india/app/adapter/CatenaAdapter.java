/*
 * Builds list rows from the catena_item layout with the view-holder pattern. A new row is inflated
 * once, its four views are looked up and kept in a holder stored as the row's tag, and recycled
 * rows reuse that holder. For each position getView makes all three buttons visible again, lets
 * the subclass fill the row, then installs one click listener shared by the three buttons.
 */
package com.dordelix.edu.india.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;

import java.util.List;

/**
 * 名师/名校一行：名称和语文、数学、英语三个科目按钮。按钮的 tag 是科目 id（1、2、3），
 * 点哪个按钮就把这一行的数据和按钮交给 onViewClick。子类填名称、决定显示哪些按钮。
 */
public abstract class CatenaAdapter<T> extends ArrayAdapter<T> {

	private LayoutInflater mInflater;

	public CatenaAdapter(Context context, List<T> objects) {
		super(context, R.layout.catena_item, objects);
		mInflater = LayoutInflater.from(context);
	}

	public CatenaAdapter(Context context) {
		super(context, R.layout.catena_item);
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Called after the buttons were made visible, so a subclass only hides the subjects a row
	 * lacks and sets the title; it runs on every bind, for new and recycled rows alike.
	 */
	protected abstract void setViewVaule(HodlerView mHodlerView, T t);

	/**
	 * Gets the item captured when the row was bound and the clicked button; v.getTag() yields the
	 * subject number set when the row was first inflated.
	 */
	public abstract void onViewClick(T t, View v);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HodlerView mHodlerView;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.catena_item, null);
			mHodlerView = new HodlerView();
			mHodlerView.mTitleTextView = (TextView) convertView.findViewById(R.id.title);
			mHodlerView.mLanguageButton = (Button) convertView.findViewById(R.id.catena_language_btn);
			mHodlerView.mMathButton = (Button) convertView.findViewById(R.id.catena_math_btn);
			mHodlerView.mEnglishButton = (Button) convertView.findViewById(R.id.catena_english_btn);
			// Tags are set only when a row is inflated; recycled rows keep them because the same
			// button objects are reused.
			mHodlerView.mLanguageButton.setTag(1);
			mHodlerView.mMathButton.setTag(2);
			mHodlerView.mEnglishButton.setTag(3);
			convertView.setTag(mHodlerView);
		} else {
			mHodlerView = (HodlerView) convertView.getTag();
		}
		// 复用的行先恢复三个按钮，子类再按数据隐藏
		mHodlerView.mLanguageButton.setVisibility(View.VISIBLE);
		mHodlerView.mMathButton.setVisibility(View.VISIBLE);
		mHodlerView.mEnglishButton.setVisibility(View.VISIBLE);
		final T t = getItem(position);
		setViewVaule(mHodlerView, t);
		// A new listener is made on every bind, so a recycled row's buttons report the item shown
		// now, not the one the row held before.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick(t, v);
			}
		};
		mHodlerView.mLanguageButton.setOnClickListener(listener);
		mHodlerView.mMathButton.setOnClickListener(listener);
		mHodlerView.mEnglishButton.setOnClickListener(listener);
		return convertView;
	}

	public class HodlerView {
		public TextView mTitleTextView;
		public Button mLanguageButton;
		public Button mMathButton;
		public Button mEnglishButton;
	}
}
