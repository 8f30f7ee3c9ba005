/*
 * Turns a list of HomeItem entries into grid cells inflated from gridview_item, with child views
 * cached in a ViewHolder kept as each cell's tag so recycled cells skip the lookups. For every
 * position it sets the icon and title, shows a hint badge only when the hint parses to a positive
 * integer, and shows up to two floating promotional labels. Labels whose text contains certain
 * markers get larger padding and text and a looping fade-and-shift animation from
 * setViewAnimation. Tapping a label at position 3 or 4 opens HuoDongWebViewActivity with a URL
 * whose type value depends on the position and on which label was tapped. The Activity passed in
 * is used both for inflation and for starting that screen.
 */
package com.dordelix.edu.india.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.ui.HuoDongWebViewActivity;

import java.util.List;

public class HomeItemAdapter extends BaseAdapter {

    /**
     * Data for one cell. The constructor leaves both HuoDong label fields null, which hides both
     * labels unless the caller assigns them afterwards.
     */
    public static class HomeItem {
        public int itemImageRes;
        public String itemText;
        public String itemHint;
        public String itemHuoDongTextLeft;
        public String itemHuoDongTextRight;

        public HomeItem(int itemImageRes, String itemText,String itemHint) {
            this.itemImageRes = itemImageRes;
            this.itemText = itemText;
            this.itemHint = itemHint;
        }
    }

    /**
     * Holds the child views found once when a cell is inflated, so a recycled cell can be rebound
     * without another findViewById.
     */
    static class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_float_win;
        public TextView tv_float_win_right;
        public TextView tv_hint;
        public TextView tv_title;
    }

    /**
     * Kept by reference, not copied, so getCount and getView always read the caller's current
     * list.
     */
    private List<HomeItem> itemList;

    private Activity mActivity;

    public HomeItemAdapter(Activity activity,List<HomeItem> itemList) {
        this.mActivity = activity;
        this.itemList = itemList;
    }

    public int getCount() {
        return this.itemList.size();
    }

    public HomeItem getItem(int i) {
        return this.itemList.get(i);
    }
	/**
	 * The position doubles as the id, so ids follow positions and do not stay attached to an item
	 * when the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A null view means nothing can be recycled, so a new cell is inflated and its holder is
        // attached as the tag. Otherwise the holder stored earlier is reused.
        if (view == null) {
            view = View.inflate(mActivity, R.layout.gridview_item,null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.tv_float_win = (TextView) view.findViewById(R.id.tv_float_win);
            holder.tv_float_win_right = (TextView) view.findViewById(R.id.tv_float_win_right);
            holder.tv_hint = (TextView) view.findViewById(R.id.tv_hint);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        final int pos = position;      //注意：方法里面匿名内部类使用外部变量必须是final的

        HomeItem homeItem = itemList.get(position);

        holder.iv_icon.setImageResource(homeItem.itemImageRes);
        holder.tv_title.setText(homeItem.itemText);

        // Only a positive numeric hint shows the badge. "3" shows "3"; " 5 " is trimmed, parses to
        // 5 and shows the untrimmed text; "0" stays hidden, and "abc" throws, is logged, leaves
        // the count at 0 and stays hidden.
        if (!TextUtils.isEmpty(homeItem.itemHint)) {
            int waittingAppealNum = 0;
            try {
                waittingAppealNum = Integer.parseInt(homeItem.itemHint.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (waittingAppealNum > 0) {	//有待处理申诉
                holder.tv_hint.setText(homeItem.itemHint);
                holder.tv_hint.setVisibility(View.VISIBLE);
            } else {
                holder.tv_hint.setVisibility(View.GONE);
            }
        } else {
            holder.tv_hint.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(homeItem.itemHuoDongTextLeft)) {
            // Only label text containing one of these marker strings gets the animation and the
            // enlarged padding and text size. Other non-empty text is shown without them.
            if (homeItem.itemHuoDongTextLeft.contains("第一重礼") || homeItem.itemHuoDongTextLeft.contains("第二重礼")) {
                setViewAnimation(holder.tv_float_win);
                holder.tv_float_win.setPadding(2, 10, 2, 10);// 设置边距
                holder.tv_float_win.setTextSize(15);
            }
            holder.tv_float_win.setVisibility(View.VISIBLE);
            holder.tv_float_win.setText(homeItem.itemHuoDongTextLeft);
            // A new listener replaces the old one on every bind. Only positions 3 and 4 react:
            // position 3 sends type=1 and position 4 sends type=2. A tap at any other position
            // does nothing.
            holder.tv_float_win.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pos == 3 || pos == 4) {
                        Intent intent = new Intent();
                        if (pos == 3) {
                            intent.putExtra("huoDongUrl", "http://client.edu-app.example/ws/bbs.do?action=getLavishActivity&type={type}"
                                    .replace("{type}", String.valueOf(1)));
                        } else if (pos == 4) {
                            intent.putExtra("huoDongUrl", "http://client.edu-app.example/ws/bbs.do?action=getLavishActivity&type={type}"
                                    .replace("{type}", String.valueOf(2)));
                        }

                        // Starting from the Activity context lets the new screen join the current
                        // task without extra intent flags.
                        intent.setClass(mActivity, HuoDongWebViewActivity.class);
                        mActivity.startActivity(intent);
                    }
                }
            });
        }else{
            holder.tv_float_win.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(homeItem.itemHuoDongTextRight)){
            // Uses the same styling rule as the left label, but with a single marker.
            if (homeItem.itemHuoDongTextRight.contains("第三重礼")) {
                setViewAnimation(holder.tv_float_win_right);
                holder.tv_float_win_right.setPadding(2, 10, 2, 10);// 设置边距
                holder.tv_float_win_right.setTextSize(15);
            }
            holder.tv_float_win_right.setVisibility(View.VISIBLE);
            holder.tv_float_win_right.setText(homeItem.itemHuoDongTextRight);
            // The right label reacts only at position 4 and sends type=3.
            holder.tv_float_win_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pos == 4) {
                        Intent intent = new Intent();
                        intent.putExtra("huoDongUrl", "http://client.edu-app.example/ws/bbs.do?action=getLavishActivity&type={type}"
                                .replace("{type}", String.valueOf(3)));

                        intent.setClass(mActivity, HuoDongWebViewActivity.class);
                        mActivity.startActivity(intent);
                    }
                }
            });

        }else{
            holder.tv_float_win_right.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 设置文字动画
     */
    private void setViewAnimation(View view) {
        // Runs a 0.6-to-1.0 fade together with a 10-pixel rightward shift, each lasting 500 ms and
        // repeating forever in reverse, so the label pulses while swaying back and forth. A null
        // view does nothing.
        if(view != null){
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);

            TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
            animation.setDuration(500);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);

            // Passing false means the set does not share one interpolator, so each child keeps the
            // AccelerateInterpolator it is given below.
            AnimationSet animationSet = new AnimationSet(false);

            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            animation.setInterpolator(new AccelerateInterpolator());

            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(animation);
            animationSet.setDuration(500);
            animationSet.setRepeatMode(Animation.REVERSE);

            view.startAnimation(animationSet);
        }
    }



}
