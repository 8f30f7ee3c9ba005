/*
 * Offers three consolidation modes as tiles in a three-column grid and opens
 * ConsolidateKnowledgeSelectActivity for the chosen one, passing a mode constant under
 * "typeConsolidate" and a grade under "selectedGrade". The user is read once at creation, and a
 * tap with no user only shows a re-login toast. Users with role code "4" go straight through with
 * their own grade id, while others first pick a grade in a single-choice dialog whose last pick
 * stays in selectedGrade while the activity lives. The back icon finishes the screen and the more
 * label opens the downloaded test paper list.
 */
package com.dordelix.edu.india.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ConsolidateKnowledgeActivity 巩固知识
 */

public class ConsolidateKnowledgeActivity extends BaseActivity {

    /** TAG */
    private static final String TAG = ConsolidateKnowledgeActivity.class.getSimpleName();

    /** View */
    @ViewInject(R.id.common_root)
    private RelativeLayout common_root;
    @ViewInject(R.id.tv_back)
    private ImageView tv_back;
    @ViewInject(R.id.tv_more)
    private TextView tv_more;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.gv_consolidate_knowledge)
    private GridView gv_consolidate_knowledge;

    /**
     * Loaded once in initData and read on every tile tap; while it is null, every tile only shows
     * the re-login toast.
     */
    private User currentUser = null;// 当前用户
    /**
     * One-based grade, the dialog row index plus one, with -1 meaning no row has been tapped yet,
     * which the OK handler rejects.
     */
    private int selectedGrade = -1;
    /**
     * Labels of the grade dialog rows, loaded in initView; row i stands for grade i + 1.
     */
    String[] grades = null;

    /**
     * The three mode values 0, 1 and 2 equal the grid positions of their tiles, in the order
     * initView adds them.
     */
    public static final int TYPE_CONSOLIDATE_KNOWLEDGE = 0x00;// 知识点巩固
    public static final int TYPE_CONSOLIDATE_UNIT = 0x01;// 单元巩固
    public static final int TYPE_CONSOLIDATE_TERMINAL = 0x02;// 期中期末巩固

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consolidate_knowledge);

        // Injection has to run before initView, which dereferences the injected common_root and
        // gv_consolidate_knowledge views.
        ViewUtils.inject(this);

        initView();
        initData();
    }

    /***
     * 初始化数据
     */
    private void initData() {
        currentUser = DataUtils.getUser(mContext);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        grades = mContext.getResources().getStringArray(R.array.grade_arrays);
        if (tv_title != null) {
            tv_title.setVisibility(View.INVISIBLE);
        }
        common_root.setBackgroundResource(R.drawable.qnxz_img);
        gv_consolidate_knowledge.setNumColumns(3);

        /** 载入资源 */
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        // Each map fills one tile: ItemImage goes to R.id.ItemImage and ItemText to R.id.ItemText
        // through the adapter's from/to arrays, and list order fixes the position that itemClick
        // switches on.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", R.drawable.zsgg_zsgg_img);
        map.put("ItemText", getResources().getString(R.string.zsgonggu));
        lstImageItem.add(map);
        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("ItemImage", R.drawable.zsgg_dygg_img);
        map1.put("ItemText", getResources().getString(R.string.dygonggu));
        lstImageItem.add(map1);
        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("ItemImage", R.drawable.zsgg_qmgg_img);
        map2.put("ItemText", getResources().getString(R.string.qmzgonggu));
        lstImageItem.add(map2);

        SimpleAdapter saImageItems = new SimpleAdapter(mContext,
                lstImageItem,// 数据源
                R.layout.blcg_default_item,// 显示布局
                new String[] { "ItemImage", "ItemText" },
                new int[] { R.id.ItemImage, R.id.ItemText });
        gv_consolidate_knowledge.setAdapter(saImageItems);

    }

    /**
     * Bound by the xUtils annotation once ViewUtils.inject has run in onCreate, not by listeners
     * set in code.
     */
    @OnClick({ R.id.tv_back, R.id.tv_more })
    public void viewOnclick(View view) {
        switch (view.getId()) {
        case R.id.tv_back:
            finish();
            break;
        case R.id.tv_more:// 已下载的试卷
            Log.i(TAG, "======>>>click 已下载的试卷");
            Intent intent = new Intent(mContext, DownloadTestParperActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @OnItemClick(R.id.gv_consolidate_knowledge)
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0, 1 and 2 are the tiles added in initView; each case runs the same null and
        // role check with its own mode constant.
        switch (position) {
        case 0:
            Log.i(TAG, "======>>>click 知识点巩固");
            if (null != currentUser) {
                String rolecode = currentUser.getRolecode();
                // Role code "4" skips the dialog because the stored user's grade id is sent; any
                // other role has to choose a grade.
                if (rolecode.equals("4")) {
                    // 是用户,直接进入
                    intoSelectKnowledgeDetail(TYPE_CONSOLIDATE_KNOWLEDGE);
                } else {
                    // 不是用户，显示年级选择，进入
                    showSelectGradeDailog(TYPE_CONSOLIDATE_KNOWLEDGE);
                }
            } else {
                ToastUtil.show(mContext, "请退出程序,重新登陆！");
            }
            break;
        case 1:
            Log.i(TAG, "======>>>click 单元巩固");
            if (currentUser != null) {
                String rolecode = currentUser.getRolecode();
                if (rolecode.equals("4")) {
                    // 是用户,直接进入
                    intoSelectKnowledgeDetail(TYPE_CONSOLIDATE_UNIT);
                } else {
                    // 不是用户，显示年级选择，进入
                    showSelectGradeDailog(TYPE_CONSOLIDATE_UNIT);
                }
            } else {
                ToastUtil.show(mContext, "请退出程序,重新登陆！");
            }
            break;
        case 2:
            Log.i(TAG, "======>>>click 期中期末巩固");
            if (currentUser != null) {
                String rolecode = currentUser.getRolecode();
                if (rolecode.equals("4")) {
                    // 是用户,直接进入
                    intoSelectKnowledgeDetail(TYPE_CONSOLIDATE_TERMINAL);
                } else {
                    // 不是用户，显示年级选择，进入
                    showSelectGradeDailog(TYPE_CONSOLIDATE_TERMINAL);
                }
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_please_quit_program));
            }
            break;
        default:
            break;
        }
    }

    /***
     * 显示选择年级对话框
     */
    private void showSelectGradeDailog(final int typeConsolidate) {
        // The grade picked last is checked when the dialog opens (none before the first pick), so
        // OK sends the grade shown; selectedGrade changes only after a row is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("选择年级").setSingleChoiceItems(grades, selectedGrade - 1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "======>>>选择年级 " + (which + 1));
                        // For example, tapping the third row (which = 2) stores grade 3.
                        selectedGrade = (which + 1);
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, "======>>>确定选择年级 ");
                // Reached when OK is pressed and no row has been tapped since the activity was
                // created; no screen is started.
                if (selectedGrade == -1) {
                    ToastUtil.show(mContext, getResources().getString(R.string.tip_oto_apply_choose_your_grade));
                    return;
                }
                // The dialog path and intoSelectKnowledgeDetail send the same two extras, so the
                // target screen gets one format either way.
                Intent intent = new Intent(mContext, ConsolidateKnowledgeSelectActivity.class);
                intent.putExtra("selectedGrade", selectedGrade);
                intent.putExtra("typeConsolidate", typeConsolidate);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * 当前的用户是用户，直接进入知识点巩固选择界面
     */
    private void intoSelectKnowledgeDetail(int typeConsolidate) {
        Intent intent = new Intent(mContext, ConsolidateKnowledgeSelectActivity.class);
        // Sends the stored user's grade id instead of selectedGrade; every caller reaches this
        // only after checking that currentUser is non-null.
        intent.putExtra("selectedGrade", currentUser.getGradeid());
        intent.putExtra("typeConsolidate", typeConsolidate);
        startActivity(intent);
    }

}
