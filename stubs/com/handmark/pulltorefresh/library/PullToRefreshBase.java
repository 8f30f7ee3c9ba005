// Replacement for the PullToRefresh library's PullToRefreshBase, written for this app: a vertical
// LinearLayout holding a header label, the refreshable view and a footer label. The pull gesture is
// not rebuilt; pullToRefresh(fromStart) does what a finished pull does: if the Mode allows that end
// and no refresh is running, it shows that end's refreshing label and calls the OnRefreshListener.
// onRefreshComplete() hides the label and ends the refresh.
// The XML attribute ptrMode (any namespace) is read as a Mode: by number 0 disabled, 1 pullFromStart,
// 2 pullFromEnd, 3 both, 4 manualOnly, or by those names. Without it the mode is PULL_FROM_START.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean includesStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean includesEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final String DEFAULT_REFRESHING_LABEL = "Loading...";

	private final T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing;
	private CharSequence mStartRefreshingLabel = DEFAULT_REFRESHING_LABEL;
	private CharSequence mEndRefreshingLabel = DEFAULT_REFRESHING_LABEL;
	private CharSequence mStartReleaseLabel;
	private CharSequence mEndReleaseLabel;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		if (attrs != null) {
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if ("ptrMode".equals(attrs.getAttributeName(i))) {
					mMode = parseMode(attrs.getAttributeValue(i));
				}
			}
		}
		mHeader = newLabel(context);
		mRefreshableView = createRefreshableView(context, attrs);
		// id, padding, background and visibility from the XML belong to this wrapper
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setPadding(0, 0, 0, 0);
		mRefreshableView.setBackground(null);
		mRefreshableView.setVisibility(VISIBLE);
		mFooter = newLabel(context);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** The wrapped view; attrs are those of the wrapper's XML element. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private static TextView newLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setVisibility(GONE);
		return label;
	}

	private static Mode parseMode(String value) {
		if (value == null) {
			return Mode.PULL_FROM_START;
		}
		try {
			switch (Integer.decode(value.trim())) {
			case 0:
				return Mode.DISABLED;
			case 2:
				return Mode.PULL_FROM_END;
			case 3:
				return Mode.BOTH;
			case 4:
				return Mode.MANUAL_REFRESH_ONLY;
			default:
				return Mode.PULL_FROM_START;
			}
		} catch (NumberFormatException e) {
			if ("disabled".equals(value)) {
				return Mode.DISABLED;
			} else if ("pullFromEnd".equals(value)) {
				return Mode.PULL_FROM_END;
			} else if ("both".equals(value)) {
				return Mode.BOTH;
			} else if ("manualOnly".equals(value)) {
				return Mode.MANUAL_REFRESH_ONLY;
			}
			return Mode.PULL_FROM_START;
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	/** Label shown at the given end(s) while a refresh runs. */
	public void setRefreshingLabel(CharSequence label, Mode mode) {
		if (mode.includesStart()) {
			mStartRefreshingLabel = label;
		}
		if (mode.includesEnd()) {
			mEndRefreshingLabel = label;
		}
	}

	/**
	 * Label a pull past the threshold would show before release. Kept only: without the gesture
	 * there is no such moment to show it in.
	 */
	public void setReleaseLabel(CharSequence label, Mode mode) {
		if (mode.includesStart()) {
			mStartReleaseLabel = label;
		}
		if (mode.includesEnd()) {
			mEndReleaseLabel = label;
		}
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	/**
	 * Stands in for the pull gesture (for tests): a completed pull from the start (top) or the end
	 * (bottom). Returns false, doing nothing, when the Mode does not allow that end or a refresh is
	 * still running (until onRefreshComplete); otherwise shows the refreshing label, calls the
	 * listener if one is set, and returns true.
	 */
	public boolean pullToRefresh(boolean fromStart) {
		if (mRefreshing || !(fromStart ? mMode.includesStart() : mMode.includesEnd())) {
			return false;
		}
		mRefreshing = true;
		TextView label = fromStart ? mHeader : mFooter;
		label.setText(fromStart ? mStartRefreshingLabel : mEndRefreshingLabel);
		label.setVisibility(VISIBLE);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
		return true;
	}
}
