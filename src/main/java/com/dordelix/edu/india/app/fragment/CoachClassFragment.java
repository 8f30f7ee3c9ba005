/*
 * Shows one tab of a user's coached lessons as a pull-to-refresh list that grows page by page,
 * with the tab chosen by the integer type 1, 2 or 3 kept in the fragment arguments. onAttach reads
 * the type and builds the model with the fragment as its listener. onCreateView inflates that
 * tab's layout and asks for page 1, and onRefresh asks for the next page. Every answer returns
 * through OnMessageResponse, which builds the adapter from the first non-empty page and appends
 * later pages to it. mPageNum and mCoachClassAdapter are shared across these paths: setting them
 * back to 1 and null makes the next answer start a fresh list. Row buttons open a map or a web
 * page or cancel an enrollment, and a successful cancel reloads tab 1 from page 1.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.TrainLessonEnrollInfo;
import com.dordelix.edu.india.app.ui.MapViewActivity;
import com.dordelix.edu.india.app.ui.WebViewActivity;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.List;

public class CoachClassFragment extends Fragment implements BusinessResponse,
        PullToRefreshBase.OnRefreshListener<ListView> {

    protected static final String TAG = CoachClassFragment.class.getSimpleName();
    private View rootView;
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    ListView mListView;
    CoachClassAdapter mCoachClassAdapter;
    /**
     * Zero until onAttach reads the arguments; 1 to 3 then picks both the layout and the server
     * lesson type, which is the tab number minus one.
     */
    private int mType = 0;
    /**
     * The attached activity, used for the adapter, its row inflation and the toasts.
     */
    private Context mContext;
    private UserModel mUserModel;

    /** The system re-creates the fragment through this one; the type comes back in the arguments. */
    public CoachClassFragment() {
    }

    /**
     * The type goes into the arguments rather than a field, so onAttach finds it in the same place
     * whichever constructor was used.
     */
    public CoachClassFragment(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    public static Fragment newInstance(int type) {
        return new CoachClassFragment(type);
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        // Read in onAttach, so mType is known before onCreateView chooses the layout and the
        // request.
        mType = getArguments().getInt("type");
        // Built through the overridable factory, so a subclass's model is the one that gets the
        // listener and serves every request below.
        mUserModel = newUserModel(mContext);
        mUserModel.addResponseListener(this);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 根据类型初始化UI
        switch (mType) {
            case 1:
                rootView = inflater.inflate(R.layout.fragment_yxh_coach_waitting_class, container, false);
                break;
            case 2:
                rootView = inflater.inflate(R.layout.fragment_yxh_coach_finished_class, container, false);
                break;
            case 3:
                rootView = inflater.inflate(R.layout.fragment_yxh_coach_waitting_evaluate, container, false);
                break;
        }
        // Fills the @ViewInject field from rootView, so it has to run after the inflate and before
        // mPullToRefreshListView is used.
        ViewUtils.inject(this, rootView);

        // The inner ListView is the one that takes the adapter and is set to null when page 1 is
        // empty.
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Both pull directions show the same label, and onRefresh treats them alike.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(
                R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(
                R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        // 根据类型请求数据
        // A new view starts again from page 1 with a new adapter, even when the fragment survived
        // its old view.
        mPageNum = 1;
        mCoachClassAdapter = null;
        // Tabs 1, 2 and 3 ask server types 0, 1 and 2, the same mapping onRefresh uses.
        switch (mType) {
            case 1:
                mUserModel.getTypeLessons(0, mPageNum);
                break;
            case 2:
                mUserModel.getTypeLessons(1, mPageNum);
                break;
            case 3:
                mUserModel.getTypeLessons(2, mPageNum);
                break;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // A late answer no longer reaches a fragment that has left its activity.
        mUserModel.removeResponseListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Nothing happens here; the first request is already sent from onCreateView.
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        if (isSuccess) {
            // Compared against the lessons URL template with its placeholders still in it, so the
            // model is expected to report the template rather than the filled-in address.
            if ("http://client.edu-app.example/ws/trainLesson.do?action=getLessons&type={type}&pageNumber={pageNumber}"
                    .equals(url)) {
                // Called on success and on failure alike, so the pull spinner always stops when a
                // page answer arrives.
                mPullToRefreshListView.onRefreshComplete();
                PageBean<TrainLessonEnrollInfo> pageBean = (PageBean<TrainLessonEnrollInfo>) json;
                // An empty page takes the tab's own path: page 1 clears the list, a later page keeps
                // the rows. A null page clears the list.
                if (pageBean != null && pageBean.getDataList() != null) {
                    List<TrainLessonEnrollInfo> dataList = pageBean
                            .getDataList();

                    // The three cases differ only in the adapter type and the tip strings, so a
                    // change to one tab's paging usually belongs in all three.
                    switch (mType) {
                        case 1:
                            if (dataList != null && dataList.size() > 0) {
                                // The first non-empty page creates the adapter around its own
                                // list, and later pages are added into that same list. For
                                // example, 10 rows on page 1 and 10 on page 2 give a count of 20.
                                if (mCoachClassAdapter == null) {
                                    mCoachClassAdapter = new CoachClassAdapter(
                                            1, mContext, dataList);
                                    mListView
                                            .setAdapter(mCoachClassAdapter);
                                } else {
                                    mCoachClassAdapter.addDataResource(dataList);
                                    mCoachClassAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page 1 removes the adapter and shows the tab's
                                // none-at-all tip; an empty later page leaves the rows and shows
                                // the no-more tip. mPageNum is not stepped back here, so after an
                                // empty page 3 the next pull asks for page 4.
                                if (mPageNum == 1) {
                                    mListView.setAdapter(null);
                                    ToastUtil
                                            .show(mContext,
                                                    getResources()
                                                            .getString(
                                                                    R.string.tips_o2o_no_waiting_for_class));
                                } else {
                                    ToastUtil
                                            .show(mContext,
                                                    getResources()
                                                            .getString(
                                                                    R.string.tips_o2o_no_more_waiting_for_class));
                                }
                            }
                            break;
                        case 2:
                            // Same paging as tab 1, with adapter type 2 and the tab's own tips.
                            if (dataList != null && dataList.size() > 0) {
                                if (mCoachClassAdapter == null) {
                                    mCoachClassAdapter = new CoachClassAdapter(
                                            2, mContext, dataList);
                                    mListView
                                            .setAdapter(mCoachClassAdapter);
                                } else {
                                    mCoachClassAdapter.addDataResource(dataList);
                                    mCoachClassAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (mPageNum == 1) {
                                    mListView.setAdapter(null);
                                    ToastUtil
                                            .show(mContext,
                                                    getResources()
                                                            .getString(
                                                                    R.string.tips_o2o_no_in_classes));
                                } else {
                                    ToastUtil
                                            .show(mContext,
                                                    getResources()
                                                            .getString(
                                                                    R.string.tips_o2o_no_more_in_classes));
                                }
                            }
                            break;
                        case 3:
                            // Same paging as tab 1, with adapter type 3 and the tab's own tips.
                            if (dataList != null && dataList.size() > 0) {
                                if (mCoachClassAdapter == null) {
                                    mCoachClassAdapter = new CoachClassAdapter(
                                            3, mContext, dataList);
                                    mListView
                                            .setAdapter(mCoachClassAdapter);
                                } else {
                                    mCoachClassAdapter.addDataResource(dataList);
                                    mCoachClassAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (mPageNum == 1) {
                                    mListView.setAdapter(null);
                                    ToastUtil
                                            .show(mContext,
                                                    getResources()
                                                            .getString(
                                                                    R.string.tips_o2o_no_waiting_for_comment));
                                } else {
                                    ToastUtil
                                            .show(mContext,
                                                    getResources()
                                                            .getString(
                                                                    R.string.tips_o2o_no_more_waiting_for_comment));
                                }
                            }
                            break;
                    }

                } else {
                    // Reached when the page or its list is null: the list is cleared whatever the
                    // tab.
                    mListView.setAdapter(null);
                    ToastUtil
                            .show(mContext,
                                    getResources()
                                            .getString(
                                                    R.string.tips_o2o_no_waiting_for_comment));
                }
            } else if ("http://client.edu-app.example/ws/trainLesson.do?action=cancel&enrollId={enrollId}".equals(url)) {
                ToastUtil
                        .show(mContext, getActivity().getResources().getString(
                                R.string.tips_o2o_cancel_class_success));
                // Only tab 1 reloads, since only type 1 rows carry the cancel button that sends
                // this request.
                switch (mType) {
                    case 1:
                        // Resetting both makes the answer to this request build a new adapter from
                        // page 1 instead of appending to the stale rows.
                        mPageNum = 1;
                        mCoachClassAdapter = null;
                        mUserModel.getTypeLessons(0, mPageNum);
                        break;
                }
            }
        } else {
            if ("http://client.edu-app.example/ws/trainLesson.do?action=getLessons&type={type}&pageNumber={pageNumber}"
                    .equals(url)) {
                // Stops the spinner; with the step back below, a failed page 2 leaves mPageNum at
                // 1, so the next pull asks page 2 again.
                mPullToRefreshListView.onRefreshComplete();
                // The next pull asks the failed page again.
                mPageNum--;
                ToastUtil
                        .show(mContext,
                                getResources().getString(
                                        R.string.tips_o2o_get_classes_failure));
            } else if ("http://client.edu-app.example/ws/trainLesson.do?action=cancel&enrollId={enrollId}".equals(url)) {
                // A failed cancel leaves the list as it is.
                ToastUtil
                        .show(mContext, getResources().getString(
                                R.string.tips_o2o_cancel_class_failure));
            }
        }
    }

    /**
     * The page counter is shared by the first load and every refresh. It starts at 1, goes back
     * to 1 with a new view and in the cancel reload, and back by one when a page fails.
     */
    int mPageNum = 1;

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.i(TAG, "======>>>PullToRefreshBase 刷新");

        // 上拉加载更多
        mPageNum++;
        // Every pull, in either direction, moves one page forward: after the first load at 1, the
        // first pull asks page 2 and the next asks page 3.
        switch (mType) {
            case 1:
                mUserModel.getTypeLessons(0, mPageNum);
                break;
            case 2:
                mUserModel.getTypeLessons(1, mPageNum);
                break;
            case 3:
                mUserModel.getTypeLessons(2, mPageNum);
                break;
        }
    }

    /** The model that asks the tab's lessons; InterestCoachClassFragment's asks the interest lessons. */
    protected UserModel newUserModel(Context context) {
        // The default model; the result is kept in mUserModel for the fragment's lifetime.
        return new UserModel(context);
    }

    // 陪练课的adapter
    private class CoachClassAdapter extends BaseAdapter {
        /**
         * Fixed per adapter and equal to the tab's mType, so every row of one list uses the same
         * layout and holder class.
         */
        private int sType;
        private Context sContext;
        /**
         * Holds the list of the first page it was built with; addDataResource grows this same
         * object.
         */
        private List<TrainLessonEnrollInfo> dataList;

        public CoachClassAdapter(int type, Context context,
                                 List<TrainLessonEnrollInfo> list) {
            sType = type;
            sContext = context;
            dataList = list;
        }

        public void addDataResource(List<TrainLessonEnrollInfo> list) {
            // The caller must call notifyDataSetChanged afterwards, as OnMessageResponse does.
            dataList.addAll(list);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row's data; rows are read from dataList
            // by position in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Read before the layout switch, so every row type binds from the same entry.
            final TrainLessonEnrollInfo trainLessonEnrollInfo = dataList
                    .get(position);
            switch (sType) {
                case 1:
                    // 待上课
                    ViewHold1 viewHold1;
                    // A recycled view always comes from this same adapter type, so the tag cast in
                    // the else branch finds a ViewHold1.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(sContext).inflate(
                                R.layout.item_yxh_coach_waitting_class, null);
                        viewHold1 = new ViewHold1();
                        viewHold1.tv_knowledge_point = (TextView) convertView
                                .findViewById(R.id.tv_knowledge_point);
                        viewHold1.tv_class_time = (TextView) convertView
                                .findViewById(R.id.tv_class_time);
                        viewHold1.tv_verification_code = (TextView) convertView
                                .findViewById(R.id.tv_verification_code);
                        viewHold1.btn_class_address = (Button) convertView
                                .findViewById(R.id.btn_class_address);
                        viewHold1.btn_class_cancel = (Button) convertView
                                .findViewById(R.id.btn_class_cancel);
                        convertView.setTag(viewHold1);
                    } else {
                        viewHold1 = (ViewHold1) convertView.getTag();
                    }

                    // Null entries keep the recycled view's old text and listeners.
                    if (trainLessonEnrollInfo != null) {
                        viewHold1.tv_knowledge_point
                                .setText(trainLessonEnrollInfo.getTrainLesson()
                                        .getKnowledgeName());
                        viewHold1.tv_class_time.setText(trainLessonEnrollInfo
                                .getTrainLesson().getStartTime());
                        viewHold1.tv_verification_code
                                .setText(trainLessonEnrollInfo.getEnrollInfo()
                                        .getVerifyKey());
                        // Listeners are set again on every bind, so a recycled row acts on the
                        // entry it now shows and not on the one it showed before.
                        viewHold1.btn_class_address
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(
                                                sContext, MapViewActivity.class);
                                        intent.putExtra("trainLesson",
                                                trainLessonEnrollInfo
                                                        .getTrainLesson());
                                        // The fragment's startActivity, with the lesson object
                                        // passed as an extra to the map screen.
                                        startActivity(intent);

                                    }
                                });
                        viewHold1.btn_class_cancel
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Sends the cancel for this row's enrollment id; the
                                        // result arrives in OnMessageResponse under the cancel
                                        // URL.
                                        mUserModel.cancellTrainLesson(trainLessonEnrollInfo
                                                .getEnrollInfo().getId());
                                    }
                                });

                    }
                    break;
                case 2:
                    // 进行中
                    ViewHold2 viewHold2;
                    // A recycled view here always holds a ViewHold2, for the same reason as in
                    // case 1.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(sContext).inflate(
                                R.layout.item_yxh_coach_finished_class, null);
                        viewHold2 = new ViewHold2();
                        viewHold2.tv_knowledge_point = (TextView) convertView
                                .findViewById(R.id.tv_knowledge_point);
                        viewHold2.tv_class_time = (TextView) convertView
                                .findViewById(R.id.tv_class_time);
                        viewHold2.tv_class_status = (TextView) convertView
                                .findViewById(R.id.tv_class_status);
                        viewHold2.tv_check_evaluate = (TextView) convertView
                                .findViewById(R.id.tv_check_evaluate);
                        convertView.setTag(viewHold2);
                    } else {
                        viewHold2 = (ViewHold2) convertView.getTag();
                    }

                    if (trainLessonEnrollInfo != null) {
                        viewHold2.tv_knowledge_point
                                .setText(trainLessonEnrollInfo.getTrainLesson()
                                        .getKnowledgeName());
                        viewHold2.tv_class_time.setText(trainLessonEnrollInfo
                                .getTrainLesson().getStartTime());
                        // The evaluation link opens the web page with the fixed code and the
                        // lesson id as a string.
                        viewHold2.tv_check_evaluate
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // 查看评价
                                        Intent intent = new Intent(
                                                sContext, WebViewActivity.class);
                                        intent.putExtra("code", "XXDD_KCPJ");
                                        intent.putExtra(
                                                "lessonId",
                                                trainLessonEnrollInfo
                                                        .getTrainLesson()
                                                        .getId() + "");
                                        startActivity(intent);

                                    }
                                });
                    }
                    break;
                case 3:
                    // 待评价
                    ViewHold3 viewHold3;
                    // A recycled view here always holds a ViewHold3, for the same reason as in
                    // case 1.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(sContext).inflate(
                                R.layout.item_yxh_coach_waitting_evaluate, null);
                        viewHold3 = new ViewHold3();
                        viewHold3.tv_knowledge_point = (TextView) convertView
                                .findViewById(R.id.tv_knowledge_point);
                        viewHold3.tv_class_time = (TextView) convertView
                                .findViewById(R.id.tv_class_time);
                        viewHold3.btn_class_evaluate = (Button) convertView
                                .findViewById(R.id.btn_class_evaluate);
                        convertView.setTag(viewHold3);
                    } else {
                        viewHold3 = (ViewHold3) convertView.getTag();
                    }

                    if (trainLessonEnrollInfo != null) {
                        viewHold3.tv_knowledge_point
                                .setText(trainLessonEnrollInfo.getTrainLesson()
                                        .getKnowledgeName());
                        viewHold3.tv_class_time.setText(trainLessonEnrollInfo
                                .getTrainLesson().getStartTime());
                        viewHold3.btn_class_evaluate
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // 立即评价
                                        Intent intent = new Intent(
                                                sContext, WebViewActivity.class);
                                        // Passes the same code and lesson-id extras as the tab 2
                                        // link.
                                        intent.putExtra("code", "XXDD_KCPJ");
                                        intent.putExtra(
                                                "lessonId",
                                                trainLessonEnrollInfo
                                                        .getTrainLesson()
                                                        .getId() + "");
                                        startActivity(intent);
                                    }
                                });
                    }
                    break;

            }

            // For a type outside 1 to 3, convertView is returned unchanged.
            return convertView;
        }

        /**
         * Views of a waiting-class row, kept in the row's tag so they are found only once per
         * inflated view.
         */
        public class ViewHold1 {
            TextView tv_knowledge_point;
            TextView tv_class_time;
            TextView tv_verification_code;
            Button btn_class_address;
            Button btn_class_cancel;
        }

        /**
         * Views of a finished-class row; tv_class_status is looked up but getView never sets its
         * text.
         */
        public class ViewHold2 {
            TextView tv_knowledge_point;
            TextView tv_class_time;
            TextView tv_class_status;
            TextView tv_check_evaluate;
        }

        /**
         * Views of a waiting-for-evaluation row.
         */
        public class ViewHold3 {
            TextView tv_knowledge_point;
            TextView tv_class_time;
            Button btn_class_evaluate;
        }
    }
}
