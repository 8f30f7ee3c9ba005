/*
 * Shows a wrong-question screen with five tabs, each pairing a left list of time entries with a
 * right list of per-item error counts. onCreate sends the first request: a child lookup for role
 * "3" users, otherwise the first tab's times. OnMessageResponse then routes each answer by its
 * URL. A times answer fills the left list and asks for details of its first entry, and a detail
 * answer fills the right list through one of two inner adapters. Clicks and answers share
 * curSelectType, classType, timeStr and myChild, which decide the endpoint, the uid and the row
 * type. One progress dialog spans each request chain.
 */
package com.dordelix.edu.india.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.adapter.StringAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.ErrorHomeworkCount;
import com.dordelix.edu.india.app.pojo.ErrorQuestionCountModel;
import com.dordelix.edu.india.app.pojo.ErrorStrengthCount;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 错题集中营列表
 */
public class ErrorJiZhongYingActivity extends MyBaseFragmentActivity implements BusinessResponse {
    /**
     * Tag for the Log calls in this activity.
     */
    private static final String TAG = ErrorJiZhongYingActivity.class.getSimpleName();

    /**
     * Sent with the focus endpoints (getErrorFocusTimes / getErrorFocusTimeInfo) so that the
     * review tab and the test tab, which share those endpoints, get different data.
     */
    public static final int TYPE_CLASS_REVIEW = 1;
    public static final int TYPE_CLASS_TEST = 2;

    /**
     * Tab ids kept in curSelectType. They decide which endpoint a left-list click calls, which row
     * class the right list holds, and which answers isCurrentTabAnswer lets through.
     */
    public static final int SELECT_TYPE_BLCG = 1;
    public static final int SELECT_TYPE_HOMEWORK = 2;
    public static final int SELECT_TYPE_QNXZ = 3;
    public static final int SELECT_TYPE_REVIEW = 4;

    /**
     * SELECT_TYPE_REVIEW and SELECT_TYPE_TEST both go to the focus endpoints and differ only by
     * classType.
     */
    public static final int SELECT_TYPE_TEST = 5;

    /**
     * Starts on the first tab, which matches the selectType call and the getErrorTimuTimes request
     * made at start-up.
     */
    private int curSelectType = SELECT_TYPE_BLCG;
    /**
     * Set only by the review and test tab clicks. Later left-list clicks and times answers reuse
     * whatever value was last set.
     */
    private int classType = TYPE_CLASS_REVIEW;
    /**
     * The time entry whose details are shown. It is set by the first times answer and by left-list
     * clicks, and is passed on as "queryTime" to the detail screen.
     */
    String timeStr;

    /**
     * Left list: time strings in a StringAdapter. Clicking one loads the right list.
     */
    @ViewInject(R.id.listView1)
    ListView leftListView;

    /**
     * Right list: detail rows whose class depends on curSelectType (ErrorHomeworkCount or
     * ErrorQuestionCountModel).
     */
    @ViewInject(R.id.listView2)
    ListView rightListView;

    //头部视图
    @ViewInject(R.id.title_consolidate_knowledge)
    Button title_consolidate_knowledge;
    @ViewInject(R.id.title_error_board)
    Button title_error_board;

    @ViewInject(R.id.title_r_second_btn)
    Button title_r_second_btn; // 错题高招点
    @ViewInject(R.id.title_r_first_btn)
    Button title_r_first_btn;//大班课

    /**
     * Tab labels. The selected one is drawn in #FF4500 and the rest in black.
     */
    @ViewInject(R.id.type_blcg)
    TextView type_blcg;
    @ViewInject(R.id.type_jtzy)
    TextView type_jtzy;
    @ViewInject(R.id.type_qnxz)
    TextView type_qnxz;

    /**
     * Container that the fragment layout is inflated into in onCreate.
     */
    @ViewInject(R.id.content_root_lay)
    LinearLayout content_root_lay;

    /**
     * At most one dialog is held here; showDlg cancels any existing one before opening a new one.
     */
    ProgressDialog dlg;

    @ViewInject(R.id.back)
    ImageView back;

    /**
     * 章节练习
     */
    @ViewInject(R.id.type_review)
    TextView type_review;

    /**
     * 阶段测试
     */
    @ViewInject(R.id.type_test)
    TextView type_test;

    /**
     * Signed-in user read through DataUtils. Its role code decides whether requests use its own
     * uid or the child's uid.
     */
    User user;

    //当前家长关联的孩子
    private User myChild;

    /**
     * Sends every request on this screen. Its answers arrive in OnMessageResponse because this
     * activity registers itself as a listener.
     */
    UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_jzy);
        ViewUtils.inject(this);

        user = DataUtils.getUser(this);

        // The tab labels and both lists live in this inflated layout, so it needs a second inject.
        // Both selectType and the list fields need that inject first, or their views stay unbound.
        View view = getLayoutInflater().inflate(R.layout.fragment_error_jzy, null);
        content_root_lay.addView(view);
        ViewUtils.inject(this, view);

        // Sets curSelectType to the first tab and colours only the first three labels. The review
        // and test labels keep their layout colour until switchType runs.
        selectType(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);
        userModel = new UserModel(this);
        // The dialog is shown before the first request and only closes on a detail response, an
        // empty times list, a failed response or a parent's missing child. For role "3" it stays
        // open through the whole child, times and detail chain.
        showDlg();
        userModel.addResponseListener(this);
        // A role "3" user first needs the child record; every later query then uses myChild's uid.
        // Any other role queries its own uid at once.
        if("3".equals(user.getRolecode())) {
            userModel.getMyChild(user.getUid() + "");
        } else {
            userModel.getErrorTimuTimes(user.getUid());
        }
        // Records a visit under the FuncConstants.CTJZY type, separate from the loading chain
        // started above.
        userModel.countClicks(user.getUid(), FuncConstants.CTJZY.getType());
    }

    /**
     * Each true flag overwrites curSelectType, so the last true flag wins. With (true, false,
     * false) the result is SELECT_TYPE_BLCG, with the first label orange and the other two black.
     */
    @Deprecated
    private void selectType(boolean selectBlcg, boolean selectJtzy, boolean selectQnxz) {
        if(selectBlcg) {
            curSelectType = SELECT_TYPE_BLCG;
            type_blcg.setTextColor(Color.parseColor("#FF4500"));
        } else {
            type_blcg.setTextColor(Color.parseColor("#000000"));
        }

        if(selectJtzy) {
            curSelectType = SELECT_TYPE_HOMEWORK;
            type_jtzy.setTextColor(Color.parseColor("#FF4500"));
        } else {
            type_jtzy.setTextColor(Color.parseColor("#000000"));
        }

        if(selectQnxz) {
            curSelectType = SELECT_TYPE_QNXZ;
            type_qnxz.setTextColor(Color.parseColor("#FF4500"));
        } else {
            type_qnxz.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Highlights exactly one of the five labels and stores the tab id. A value outside 1..5
     * matches no case and changes neither the colours nor curSelectType.
     */
    public void switchType(int selectType) {
        switch(selectType) {
            case SELECT_TYPE_BLCG:
                curSelectType = SELECT_TYPE_BLCG;
                type_blcg.setTextColor(Color.parseColor("#FF4500"));
                type_jtzy.setTextColor(Color.parseColor("#000000"));
                type_qnxz.setTextColor(Color.parseColor("#000000"));
                type_review.setTextColor(Color.parseColor("#000000"));
                type_test.setTextColor(Color.parseColor("#000000"));
                break;
            case SELECT_TYPE_HOMEWORK:
                curSelectType = SELECT_TYPE_HOMEWORK;
                type_blcg.setTextColor(Color.parseColor("#000000"));
                type_jtzy.setTextColor(Color.parseColor("#FF4500"));
                type_qnxz.setTextColor(Color.parseColor("#000000"));
                type_review.setTextColor(Color.parseColor("#000000"));
                type_test.setTextColor(Color.parseColor("#000000"));
                break;
            case SELECT_TYPE_QNXZ:
                curSelectType = SELECT_TYPE_QNXZ;
                type_blcg.setTextColor(Color.parseColor("#000000"));
                type_jtzy.setTextColor(Color.parseColor("#000000"));
                type_qnxz.setTextColor(Color.parseColor("#FF4500"));
                type_review.setTextColor(Color.parseColor("#000000"));
                type_test.setTextColor(Color.parseColor("#000000"));
                break;
            case SELECT_TYPE_REVIEW:
                curSelectType = SELECT_TYPE_REVIEW;
                type_blcg.setTextColor(Color.parseColor("#000000"));
                type_jtzy.setTextColor(Color.parseColor("#000000"));
                type_qnxz.setTextColor(Color.parseColor("#000000"));
                type_review.setTextColor(Color.parseColor("#FF4500"));
                type_test.setTextColor(Color.parseColor("#000000"));
                break;
            case SELECT_TYPE_TEST:
                curSelectType = SELECT_TYPE_TEST;
                type_blcg.setTextColor(Color.parseColor("#000000"));
                type_jtzy.setTextColor(Color.parseColor("#000000"));
                type_qnxz.setTextColor(Color.parseColor("#000000"));
                type_review.setTextColor(Color.parseColor("#000000"));
                type_test.setTextColor(Color.parseColor("#FF4500"));

                break;
        }
    }

    /**
     * A left-list click loads details for the chosen time. A right-list click opens the detail
     * screen for the chosen row.
     */
    @OnItemClick({R.id.listView1, R.id.listView2})
    public void onItemClick(AdapterView<?> parent, View view, int position, long longId) {
        switch(parent.getId()) {
            case R.id.listView1:
                // The dialog stays open until the detail answer, or a failure, closes it.
                showDlg();
                // The cast holds because the left adapter is always built from the List<String> of
                // a times answer.
                timeStr = (String) parent.getAdapter().getItem(position);
                StringAdapter mTimesAdapter = (StringAdapter) parent.getAdapter();
                mTimesAdapter.setCheckPosition(position);
                mTimesAdapter.notifyDataSetChanged();


                // For role "3", the left list is only filled after myChild has loaded (times are
                // requested with myChild's uid, and tab clicks are blocked until then), so myChild
                // is set on this path.
                switch(curSelectType) {
                    case SELECT_TYPE_BLCG:
                        if("3".equals(user.getRolecode())) {
                            userModel.getErrorTimuTimeInfo(myChild.getUid(), timeStr);
                        } else {
                            userModel.getErrorTimuTimeInfo(user.getUid(), timeStr);
                        }
                        break;
                    case SELECT_TYPE_HOMEWORK:
                        if("3".equals(user.getRolecode())) {
                            userModel.getErrorHwMuTimeInfo(myChild.getUid(), timeStr);
                        } else {
                            userModel.getErrorHwMuTimeInfo(user.getUid(), timeStr);
                        }
                        break;
                    case SELECT_TYPE_QNXZ:
                        if("3".equals(user.getRolecode())) {
                            userModel.getStrengthErrorCount(myChild.getUid(), timeStr);
                        } else {
                            userModel.getStrengthErrorCount(user.getUid(), timeStr);
                        }
                        break;

                    // Review and test share one endpoint; classType, set by the last tab click,
                    // tells them apart.
                    case SELECT_TYPE_REVIEW: // fall
                    case SELECT_TYPE_TEST: {
                        if("3".equals(user.getRolecode())) {
                            userModel.getErrorFocusTimeInfo(myChild.getUid(), timeStr, classType);
                        } else {
                            userModel.getErrorFocusTimeInfo(user.getUid(), timeStr, classType);
                        }
                        break;
                    }
                }
                break;
            case R.id.listView2:
                // The cast has to match the adapter built for this tab. Homework, review and test
                // rows are ErrorHomeworkCount (ErrorHomeworkAdapter). Every other tab goes to the
                // default branch, where rows are ErrorQuestionCountModel (WDZGDayAdapter).
                switch(curSelectType) {
                    case SELECT_TYPE_HOMEWORK: // fall
                    case SELECT_TYPE_REVIEW:
                    case SELECT_TYPE_TEST: {
                        // The homework id is sent under the "Knowledge_id" key; no name or
                        // uniqueKey is passed for these rows.
                        ErrorHomeworkCount errorHomeworkCount = (ErrorHomeworkCount) parent.getAdapter().getItem(position);
                        Intent intent = new Intent();
                        intent.setClass(ErrorJiZhongYingActivity.this, ErrorJiZhongYingXiangQingActivity.class);
                        intent.putExtra("Knowledge_id", errorHomeworkCount.getHw_id());
                        intent.putExtra("queryTime", timeStr);
                        intent.putExtra("subject_id", errorHomeworkCount.getSubjectid());
                        intent.putExtra("curSelectType", curSelectType);
                        intent.putExtra("uid", user.getUid());
                        startActivity(intent);
                        break;
                    }
                    default: {
                        // Rows of the first tab and of the strength tab, which OnMessageResponse
                        // converts into ErrorQuestionCountModel.
                        ErrorQuestionCountModel mErrorQuestionCountModel = (ErrorQuestionCountModel) parent.getAdapter().getItem(
                            position);
                        Intent intent = new Intent();
                        intent.setClass(ErrorJiZhongYingActivity.this, ErrorJiZhongYingXiangQingActivity.class);
                        intent.putExtra("Knowledge_id", mErrorQuestionCountModel.getKnowledge_id());
                        intent.putExtra("Knowledge_name", mErrorQuestionCountModel.getKnowledge_name());
                        intent.putExtra("subject_id", mErrorQuestionCountModel.getSubject_id());
                        intent.putExtra("queryTime", timeStr);
                        intent.putExtra("curSelectType", curSelectType);
                        intent.putExtra("uid", user.getUid());
                        intent.putExtra("uniqueKey", mErrorQuestionCountModel.getUnique_key());
                        startActivity(intent);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * The back and title buttons act for any user. The five tab labels clear both lists, switch
     * the highlight and request that tab's times.
     */
    @OnClick({R.id.back, R.id.title_error_board, R.id.title_consolidate_knowledge, R.id.title_r_first_btn, R.id.title_r_second_btn, R.id.type_blcg, R.id.type_jtzy, R.id.type_qnxz, R.id.type_review, R.id.type_test})
    public void viewClick(View view) {
        int id = view.getId();
        if(id == R.id.back) {
            finish();
        } else if(id == R.id.title_error_board) {
            Intent i = new Intent();
            // The web page to show is chosen by the "code" extra; "title" is its heading.
            i.putExtra("title", "错题排行榜");
            i.putExtra("code", "_ctphb");

            i.setClass(ErrorJiZhongYingActivity.this, WebViewActivity.class);
            startActivity(i);
        } else if(id == R.id.title_consolidate_knowledge) {
            Log.i(TAG, "======>>>title_consolidate_knowledge click!!!");
            Intent intent = new Intent(this, ConsolidateKnowledgeActivity.class);
            startActivity(intent);
        } else if(id == R.id.title_r_second_btn) {
            Intent intent = new Intent(this, GoodLearningActivity.class);
            startActivity(intent);
        } else if(id == R.id.title_r_first_btn) { // 大班课
            Intent intent = new Intent();
            intent.setClass(ErrorJiZhongYingActivity.this, DayBigClassActivity.class);
            startActivity(intent);
        } else if("3".equals(user.getRolecode()) && myChild == null) {
            // 家长的孩子还没取到（或没有孩子）：标签页无从查起
        } else if(id == R.id.type_blcg) {
            // Clearing both adapters first keeps rows of the old tab from staying clickable:
            // onItemClick casts rows by the new curSelectType, which would no longer match them.
            leftListView.setAdapter(null);
            rightListView.setAdapter(null);
            switchType(SELECT_TYPE_BLCG);
            if("3".equals(user.getRolecode())) { // 家长
                userModel.getErrorTimuTimes(myChild.getUid());
            } else {
                userModel.getErrorTimuTimes(user.getUid());
            }
        } else if(id == R.id.type_jtzy) {
            leftListView.setAdapter(null);
            rightListView.setAdapter(null);
            switchType(SELECT_TYPE_HOMEWORK);
            if("3".equals(user.getRolecode())) {
                userModel.getErrorHwMuTimes(myChild.getUid());
            } else {
                userModel.getErrorHwMuTimes(user.getUid());
            }
        } else if(id == R.id.type_qnxz) {
            leftListView.setAdapter(null);
            rightListView.setAdapter(null);
            switchType(SELECT_TYPE_QNXZ);
            if("3".equals(user.getRolecode())) {
                userModel.getAllStrengthFire(myChild.getUid());
            } else {
                userModel.getAllStrengthFire(user.getUid());
            }
        } else if(id == R.id.type_review) { // 章节练习
            // classType must be set before the request, because this call, the follow-up detail
            // request and later left-list clicks all read it.
            classType = TYPE_CLASS_REVIEW;
            switchType(SELECT_TYPE_REVIEW);
            leftListView.setAdapter(null);
            rightListView.setAdapter(null);
            if("3".equals(user.getRolecode())) { // 家长
                userModel.getErrorFocusTimes(myChild.getUid(), classType);
            } else {
                userModel.getErrorFocusTimes(user.getUid(), classType);
            }
        } else if(id == R.id.type_test) { // 阶段测试
            classType = TYPE_CLASS_TEST;
            switchType(SELECT_TYPE_TEST);
            leftListView.setAdapter(null);
            rightListView.setAdapter(null);
            if("3".equals(user.getRolecode())) {
                userModel.getErrorFocusTimes(myChild.getUid(), classType);
            } else {
                userModel.getErrorFocusTimes(user.getUid(), classType);
            }
        }
    }

    /**
     * Routes each answer by URL: first the tab filter, then times answers, the three detail
     * answers, and the child lookup. Any failure closes the dialog and shows a toast.
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        if(isSuccess) {
            // A late answer of a tab the user has left is dropped: its rows are of that tab's type.
            if(!url.startsWith(UrlConstant.getMyChild) && !isCurrentTabAnswer(url)) {
                return;
            }
            // All four times endpoints return a List<String> of time entries and share this
            // handling.
            if(url.equals(UrlConstant.errorTiMuTimesUrl) || url.equals(UrlConstant.getAllStrengthFire) || url.equals(
                UrlConstant.errorHwMuTimesUrl) || url.equals(UrlConstant.errorFocusTimesUrl)) {
                @SuppressWarnings("unchecked") List<String> times = (List<String>) json;
                StringAdapter mTimesAdapter = new StringAdapter(ErrorJiZhongYingActivity.this, times);
                leftListView.setAdapter(mTimesAdapter);
                // A non-empty list triggers a request for its first entry, and the dialog stays
                // open for that answer. An empty list closes the dialog, and the right list keeps
                // whatever adapter it had (none after a tab click).
                if(times.size() > 0) { // 默认选择第一个目录发出请求
                    timeStr = times.get(0);
                    // The times URL decides the detail endpoint for the same tab. Focus details
                    // also carry classType.
                    if(url.equals(UrlConstant.errorTiMuTimesUrl)) {
                        if("3".equals(user.getRolecode())) {
                            userModel.getErrorTimuTimeInfo(myChild.getUid(), times.get(0));
                        } else {
                            userModel.getErrorTimuTimeInfo(user.getUid(), times.get(0));
                        }
                    } else if(url.equals(UrlConstant.getAllStrengthFire)) {
                        if("3".equals(user.getRolecode())) {
                            userModel.getStrengthErrorCount(myChild.getUid(), times.get(0));
                        } else {
                            userModel.getStrengthErrorCount(user.getUid(), times.get(0));
                        }
                    } else if(url.equals(UrlConstant.errorHwMuTimesUrl)) {
                        if("3".equals(user.getRolecode())) {
                            userModel.getErrorHwMuTimeInfo(myChild.getUid(), times.get(0));
                        } else {
                            userModel.getErrorHwMuTimeInfo(user.getUid(), times.get(0));
                        }
                    } else if(url.equals(UrlConstant.errorFocusTimesUrl)) {
                        if("3".equals(user.getRolecode())) {
                            userModel.getErrorFocusTimeInfo(myChild.getUid(), times.get(0), classType);
                        } else {
                            userModel.getErrorFocusTimeInfo(user.getUid(), times.get(0), classType);
                        }
                    }
                } else {
                    dimissDlg();
                }
            }
            else if(url.equals(UrlConstant.errorTiMuTimeInfo)) {
                dimissDlg();
                @SuppressWarnings("unchecked") List<ErrorQuestionCountModel> mErrorQuestionCountModels = (List<ErrorQuestionCountModel>) json;
                // Only a null list clears the right pane; an empty list still gets a zero-row
                // adapter.
                if(mErrorQuestionCountModels != null) {
                    // Removal goes through the Iterator, so the list can shrink while it is being
                    // walked.
                    for (Iterator<ErrorQuestionCountModel> it = mErrorQuestionCountModels.iterator(); it.hasNext(); ) {
                        ErrorQuestionCountModel model = it.next();
                        if(TextUtils.isEmpty(model.getKnowledge_name()) || model.getKnowledge_name().equalsIgnoreCase("null")) {
                            it.remove();
                        }
                    }
                    Collections.sort(mErrorQuestionCountModels, new ErrorQuestionCountModel.ErrorQuestionCountModelComparator());
                    WDZGDayAdapter wdzgDayAdapter = new WDZGDayAdapter(this, true, mErrorQuestionCountModels);
                    rightListView.setAdapter(wdzgDayAdapter);
                } else {
                    rightListView.setAdapter(null);
                }
            } else if(url.equals(UrlConstant.errorHwMuTimeInfo) || url.equals(UrlConstant.errorFocusTimeInfo)) {
                dimissDlg();
                @SuppressWarnings("unchecked") List<ErrorHomeworkCount> mErrorHomeworkCountModels = (List<ErrorHomeworkCount>) json;
                if(mErrorHomeworkCountModels != null && mErrorHomeworkCountModels.size() > 0) {
                    Collections.sort(mErrorHomeworkCountModels, new ErrorHomeworkCount.ErrorHomeworkModelComparator());
                    ErrorHomeworkAdapter errorHomeworkAdapter = new ErrorHomeworkAdapter(this, mErrorHomeworkCountModels);
                    rightListView.setAdapter(errorHomeworkAdapter);
                } else {
                    rightListView.setAdapter(null);
                }
            } else if(url.equals(UrlConstant.getStrengthErrorCount)) { // 弱项错题
                dimissDlg();
                @SuppressWarnings("unchecked") List<ErrorStrengthCount> mErrorStrengthCounts = (List<ErrorStrengthCount>) json;
                if(mErrorStrengthCounts != null && mErrorStrengthCounts.size() > 0) {
                    List<ErrorQuestionCountModel> mErrorQuestionCountModels = new ArrayList<ErrorQuestionCountModel>();
                    ErrorQuestionCountModel mErrorQuestionCountModel;
                    for (ErrorStrengthCount errCount : mErrorStrengthCounts) {
                        mErrorQuestionCountModel = new ErrorQuestionCountModel();
                        mErrorQuestionCountModel.setError_count(errCount.getErrorNum());
                        mErrorQuestionCountModel.setKnowledge_id(errCount.getPaperId());
                        mErrorQuestionCountModel.setKnowledge_name(errCount.getTitle());
                        mErrorQuestionCountModel.setUnique_key(errCount.getUniqueKey());
                        mErrorQuestionCountModels.add(mErrorQuestionCountModel);
                    }

                    Collections.sort(mErrorQuestionCountModels, new ErrorQuestionCountModel.ErrorQuestionCountModelComparator());
                    WDZGDayAdapter wdzgDayAdapter = new WDZGDayAdapter(this, mErrorQuestionCountModels);
                    rightListView.setAdapter(wdzgDayAdapter);
                } else {
                    rightListView.setAdapter(null);
                }
            } else if(url.startsWith(UrlConstant.getMyChild)) {
                if(isSuccess) {
                    @SuppressWarnings("unchecked") ResponseMsg<User> resp = (ResponseMsg<User>) json;
                    myChild = resp.getT();
                    if(myChild != null) {
                        userModel.getErrorTimuTimes(myChild.getUid());
                    } else {
                        // With no child, the chain ends here: the dialog closes, and tab clicks
                        // stay blocked by the myChild check in viewClick.
                        dimissDlg();
                        ToastUtil.show(this, "您还没有添加孩子账号，请先到亲人团管理中添加");
                    }
                } else {
                    ToastUtil.show(this, "您还没有添加孩子账号，请先到亲人团管理中添加");
                }
            }
        } else {
            // Any failed answer, whatever its URL, closes the dialog and leaves both lists as they
            // were.
            dimissDlg();
            ToastUtil.show(this, "获取数据失败!");
        }
    }

    /** Whether a times or detail answer is of the tab shown now. */
    private boolean isCurrentTabAnswer(String url) {
        switch(curSelectType) {
            case SELECT_TYPE_BLCG:
                return url.equals(UrlConstant.errorTiMuTimesUrl) || url.equals(UrlConstant.errorTiMuTimeInfo);
            case SELECT_TYPE_HOMEWORK:
                return url.equals(UrlConstant.errorHwMuTimesUrl) || url.equals(UrlConstant.errorHwMuTimeInfo);
            case SELECT_TYPE_QNXZ:
                return url.equals(UrlConstant.getAllStrengthFire) || url.equals(UrlConstant.getStrengthErrorCount);
            default:
                return url.equals(UrlConstant.errorFocusTimesUrl) || url.equals(UrlConstant.errorFocusTimeInfo);
        }
    }

    /**
     * 做作业的错题
     */
    class ErrorHomeworkAdapter extends BaseAdapter {
        Activity sActivity;
        List<ErrorHomeworkCount> dataList;

        public ErrorHomeworkAdapter(Activity activity, List<ErrorHomeworkCount> list) {
            sActivity = activity;
            dataList = list;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView = null;
            // Inflates a row only when no recycled view is given, and keeps its TextViews in the
            // tag so later binds skip findViewById.
            if(convertView == null) {
                convertView = sActivity.getLayoutInflater().inflate(R.layout.adapter_error_homework_item, null);
                holderView = new HolderView();
                holderView.item_title = (TextView) convertView.findViewById(R.id.item_title);
                holderView.item_1 = (TextView) convertView.findViewById(R.id.item_1);
                holderView.item_2 = (TextView) convertView.findViewById(R.id.item_2);
                holderView.item_3 = (TextView) convertView.findViewById(R.id.item_3);

                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }

            ErrorHomeworkCount errorHomeworkCount = dataList.get(position);
            if(errorHomeworkCount != null) {
                String subject = "";
                // Subject ids 1, 2 and 3 map to string resources. Any other id leaves the subject
                // empty, so item_1 shows only the suffix text.
                switch(errorHomeworkCount.getSubjectid()) {
                    case 1:
                        subject = getResources().getString(R.string.catena_language);
                        break;
                    case 2:
                        subject = getResources().getString(R.string.catena_math);
                        break;
                    case 3:
                        subject = getResources().getString(R.string.catena_english);
                        break;
                }

                // The title is blank when the homework name is null or is "null" after trimming;
                // otherwise the untrimmed name is shown.
                holderView.item_title.setText(errorHomeworkCount.getHomework_name() == null ? "" : "null".equals(errorHomeworkCount.getHomework_name().trim()) ? "" : errorHomeworkCount.getHomework_name());
                holderView.item_1.setText(subject + getResources().getString(R.string.tips_error_camp_error_consolidating));
                // The error count is appended to the amount label, e.g. label text followed by 4.
                holderView.item_2.setText(getResources().getString(R.string.tips_error_camp_amount) + errorHomeworkCount.getError_count());
                holderView.item_3.setText(getResources().getString(R.string.tips_error_camp_error_details));
            }

            return convertView;
        }

        private class HolderView {
            TextView item_title;
            TextView item_1;
            TextView item_2;
            TextView item_3;
        }
    }

    /**
     * Binds ErrorQuestionCountModel rows for the first tab (redo link on) and for the strength tab
     * (redo link off). Its rows are read back by position in onItemClick.
     */
    public class WDZGDayAdapter extends BaseAdapter {
        Activity sActivity;
        List<ErrorQuestionCountModel> mErrorQuestionCountModels;
        /**
         * Set only by the three-argument constructor; the two-argument constructor leaves it
         * false.
         */
        boolean mIsNeedDispalyRedo = false; // 是否需要显示 重做练习

        public WDZGDayAdapter(Activity activity, List<ErrorQuestionCountModel> mErrorQuestionCountModels) {
            this.sActivity = activity;
            this.mErrorQuestionCountModels = mErrorQuestionCountModels;
        }

        public WDZGDayAdapter(Activity activity, boolean isNeedDisplayRedo, List<ErrorQuestionCountModel> mErrorQuestionCountModels) {
            this.sActivity = activity;
            this.mErrorQuestionCountModels = mErrorQuestionCountModels;
            mIsNeedDispalyRedo = isNeedDisplayRedo;
        }

        @Override
        public int getCount() {
            return mErrorQuestionCountModels.size();
        }

        @Override
        public Object getItem(int position) {
            return mErrorQuestionCountModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HodlerView mHodlerView = null;
            if(convertView == null) {
                // Uses the activity's inflater, like ErrorHomeworkAdapter does through sActivity.
                convertView = getLayoutInflater().inflate(R.layout.adpter_error_jzy_item, null);
                mHodlerView = new HodlerView();
                mHodlerView.item1 = (TextView) convertView.findViewById(R.id.item_1);
                mHodlerView.item2 = (TextView) convertView.findViewById(R.id.item_2);
                mHodlerView.item3 = (TextView) convertView.findViewById(R.id.item_3);
                mHodlerView.item4 = (TextView) convertView.findViewById(R.id.item_4);
                mHodlerView.item_4_line = (TextView) convertView.findViewById(R.id.item_4_line);
                mHodlerView.item_5 = (TextView) convertView.findViewById(R.id.item_5);

                convertView.setTag(mHodlerView);
            } else {
                mHodlerView = (HodlerView) convertView.getTag();
            }

            // String concatenation turns a null knowledge name into the text "null". The first tab
            // filters those names out before this adapter sees them.
            mHodlerView.item1.setText("" + mErrorQuestionCountModels.get(position).getKnowledge_name());

            // Reads the activity's curSelectType at bind time, not when the adapter was built. The
            // second line's label and the remove-blind-spot link therefore follow the current tab.
            switch(curSelectType) {
                case SELECT_TYPE_BLCG:
                    mHodlerView.item2.setText(getResources().getString(R.string.tips_error_camp_amount) + mErrorQuestionCountModels.get(position).getError_count());
                    mHodlerView.item_5.setVisibility(View.VISIBLE);
                    mHodlerView.item_5.setText(getResources().getString(R.string.tips_error_camp_eradicate_difficulty));
                    // The listener is replaced on every bind, so the captured final position
                    // always matches the row now shown, even in a recycled view.
                    mHodlerView.item_5.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Log.i(TAG, "======>>>消除盲点");
                            Intent intent = new Intent(sActivity, EliminateErrorActivity.class);
                            intent.putExtra("knowledge_id", mErrorQuestionCountModels.get(position).getKnowledge_id() + "");
                            intent.putExtra("knowledge_name", mErrorQuestionCountModels.get(position).getKnowledge_name() + "");
                            sActivity.startActivity(intent);
                        }
                    });
                    break;
                case SELECT_TYPE_HOMEWORK:
                    mHodlerView.item2.setText(getResources().getString(R.string.tips_error_camp_error_blank) + mErrorQuestionCountModels.get(position).getError_count());
                    break;
                case SELECT_TYPE_QNXZ:
                    mHodlerView.item2.setText(getResources().getString(R.string.tips_error_camp_amount) + mErrorQuestionCountModels.get(position).getError_count());
                    break;
            }

            // The redo link and its divider are shown together, or both set to GONE so they take
            // no space.
            if(mIsNeedDispalyRedo) {
                mHodlerView.item4.setVisibility(View.VISIBLE);
                mHodlerView.item_4_line.setVisibility(View.VISIBLE);

                mHodlerView.item4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.i(WDZGDayAdapter.class.getSimpleName(), "======>>>mHodlerView.item4 onclick");
                        Intent intent = new Intent(ErrorJiZhongYingActivity.this, ErrorJiZhongYingRedoActivity.class);
                        // The target screen has to read the knowledge id under this same key.
                        intent.putExtra("knowdlegeid", mErrorQuestionCountModels.get(position).getKnowledge_id());
                        sActivity.startActivity(intent);
                    }
                });
            } else {
                mHodlerView.item4.setVisibility(View.GONE);
                mHodlerView.item_4_line.setVisibility(View.GONE);
            }

            // Both texts are set on every bind; item4 gets its text even while it is hidden.
            mHodlerView.item3.setText(getResources().getString(R.string.tips_error_camp_error_details));
            mHodlerView.item4.setText(getResources().getString(R.string.tips_error_camp_error_consolidating));

            return convertView;
        }

        private class HodlerView {
            TextView item1;
            TextView item2;
            TextView item3;
            TextView item4;
            TextView item_5;
            TextView item_4_line;
        }
    }

    /**
     * Cancels the dialog if one is open, then drops the reference. With no dialog it only resets
     * the field, so any path may call it.
     */
    public void dimissDlg() {
        if(dlg != null)
            dlg.cancel();
        dlg = null;
    }

    public void showDlg() {
        dimissDlg();
        // Indeterminate and cancelable: back closes the dialog, but pending requests go on and
        // their answers are still handled.
        dlg = ProgressDialog.show(this, null, "正在加载数据", true, true);
    }
}
