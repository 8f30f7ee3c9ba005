/*
 * Shows text entries for a list of members in three tabs and lets the logged-in user add and edit
 * entries in tabs 2 and 3. Startup asks UserModel for the member list. OnMessageResponse handles
 * every reply: it picks a member, requests that member's type 1 entries, inflates one row view per
 * entry and caches it in viewMaps under the member's uid. Changing tabs or clicking a member
 * rebuilds the content layout from that cache, and the server is asked again only when no cached
 * view of the current type exists. Edits are stored in changeJfjg so the reply can find which
 * views to update.
 */
package com.dordelix.edu.india.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.JiaFengJiaGuiModel;
import com.dordelix.edu.india.app.pojo.QunMember;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家风家规
 *
 */
@SuppressLint("NewApi")
public class FamilyRules extends BaseActivity implements BusinessResponse {

    // 个人左边标签
    @ViewInject(R.id.familyrules_left_psonList)
    ListView familyrules_left_psonList;
    // 标题面板按钮
    @ViewInject(R.id.familyrules_content_title_radioGroup)
    RadioGroup familyrules_content_title_radioGroup;
    // 中国光
    @ViewInject(R.id.familyrules_chinaguang)
    RadioButton familyrules_chinaguang;
    // 家风
    @ViewInject(R.id.familyrules_jiafeng)
    RadioButton familyrules_jiafeng;
    // 家规
    @ViewInject(R.id.familyrules_jiagui)
    RadioButton familyrules_jiagui;
    @ViewInject(R.id.familyrules_content_lay)
    LinearLayout familyrules_content_lay;

    // 增加按钮
    @ViewInject(R.id.familyrules_add_btn)
    Button familyrules_add_btn;

    @ViewInject(R.id.scrollview)
    ScrollView scrollView;

    // 实体类
    User user;
    /**
     * Sends every request. This activity registers as its response listener in onCreate, so each
     * result comes back through OnMessageResponse, identified by its URL.
     */
    UserModel userModel;

    /**
     * Member whose entries are shown; its uid is the key into viewMaps. Until the member list
     * arrives, only its uid is set, and it is the logged-in user's uid.
     */
    QunMember qunMember = new QunMember();

    /**
     * The single loading dialog. showProgress replaces it; dissProgress cancels it but leaves the
     * reference set.
     */
    ProgressDialog dlg;

    // 类型的选中
    int type = 1;

    /**
     * Cached row views for each member uid, with all three types mixed in one list. Each view's
     * tag is its JiaFengJiaGuiModel, and that model's type decides which tab shows the view. Views
     * are never dropped from here; removeAllViews only detaches them so they can be added again
     * later.
     */
    Map<Long, List<View>> viewMaps = new HashMap<Long, List<View>>();

    /**
     * Holds the id, qid, type and new text of the last submitted edit. The change reply matches
     * cached views against it.
     */
    JiaFengJiaGuiModel changeJfjg = new JiaFengJiaGuiModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familyrules);

        // Binds the @ViewInject fields and the annotated handlers. It must run after
        // setContentView and before any of those fields are used.
        ViewUtils.inject(this);
        userModel = new UserModel(this);
        userModel.addResponseListener(this);

        // Highlights the first tab by hand, because onCheckedChange only recolours labels when the
        // checked button changes.
        familyrules_chinaguang.setTextColor(Color.RED);

        user = DataUtils.getUser(this);
        qunMember.setUid(user.getUid());

        // The dialog stays up until the member list reply arrives, and that reply then requests
        // type 1 entries.
        showProgress();
        userModel.getMainAccountList(user.getUid());
        userModel.countClicks(user.getUid(), FuncConstants.JFJG.getType());
    }


    @OnItemClick(R.id.familyrules_left_psonList)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        showProgress();

        // Assigned before setChecked, so that onCheckedChange, if it fires, looks up and requests
        // entries for the new member rather than the old one.
        qunMember = (QunMember) parent.getItemAtPosition(position);

        // Selecting a member always returns to the first tab. If that button was not already
        // checked, this also fires onCheckedChange, which then requests type 1 itself.
        boolean tabChanged = !familyrules_chinaguang.isChecked();
        familyrules_chinaguang.setChecked(true);

        familyrules_content_lay.removeAllViews();

        // Shows only cached views of the current type. If none are cached, type 1 is requested
        // (unless onCheckedChange has just done so).
        if (viewMaps.containsKey(qunMember.getUid())) {
            List<View> views = viewMaps.get(qunMember.getUid());
            for (int i = 0; i < views.size(); i++) {
                JiaFengJiaGuiModel jfjg = (JiaFengJiaGuiModel) views.get(i)
                        .getTag();
                if (jfjg.getType() == type) {
                    familyrules_content_lay.addView(views.get(i));
                }
            }
        }

        if (familyrules_content_lay.getChildCount() != 0) {
            dissProgress();
        } else if (!tabChanged) {
            userModel.getJiaFengJiaGui(qunMember.getUid(), 1);
        }
    }

    @OnClick(value = {R.id.retrun, R.id.familyrules_add_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.retrun) {
            finish();
        } else if (view.getId() == R.id.familyrules_add_btn) {
            addInfo(type);
        }

    }

    /**
     * Time of the previous printTime call. Because it starts at 0, the first printed value is the
     * whole current epoch time in milliseconds.
     */
    private long oldTimeMills = 0;

    /**
     * Prints to standard output the milliseconds since the previous call. For example, calls at
     * 1000 and 1042 print 42.
     */
    private void printTime(long timeMillis) {
        System.out.println(timeMillis - oldTimeMills);
        oldTimeMills = timeMillis;
    }

    @OnCheckedChange(R.id.familyrules_content_title_radioGroup)
    public void onCheckedChange(RadioGroup group, int checkedId) {

        printTime(System.currentTimeMillis());
        showProgress();
        printTime(System.currentTimeMillis());

        // All three labels are reset to white before the selected one turns red, so only the
        // selected label ends up red.
        familyrules_chinaguang.setTextColor(Color.WHITE);
        familyrules_jiafeng.setTextColor(Color.WHITE);
        familyrules_jiagui.setTextColor(Color.WHITE);

        familyrules_content_lay.removeAllViews();

        printTime(System.currentTimeMillis());
        if (checkedId == R.id.familyrules_chinaguang) {
            type = 1;
            familyrules_chinaguang.setTextColor(Color.RED);

            // Adding is never offered on the first tab. On tabs 2 and 3 the button shows only when
            // the viewed member is the logged-in user.
            familyrules_add_btn.setVisibility(View.GONE);
        } else if (checkedId == R.id.familyrules_jiafeng) {
            type = 2;
            familyrules_jiafeng.setTextColor(Color.RED);

            familyrules_add_btn
                    .setVisibility(qunMember.getUid() == user.getUid()
                            ? View.VISIBLE
                            : View.GONE);
        } else if (checkedId == R.id.familyrules_jiagui) {
            type = 3;
            familyrules_jiagui.setTextColor(Color.RED);

            familyrules_add_btn
                    .setVisibility(qunMember.getUid() == user.getUid()
                            ? View.VISIBLE
                            : View.GONE);
        }

        printTime(System.currentTimeMillis());
        if (viewMaps.containsKey(qunMember.getUid())) {
            List<View> views = viewMaps.get(qunMember.getUid());
            for (int i = 0; i < views.size(); i++) {
                JiaFengJiaGuiModel jfjg = (JiaFengJiaGuiModel) views.get(i)
                        .getTag();
                if (jfjg.getType() == type) {
                    familyrules_content_lay.addView(views.get(i));
                }
            }
        }

        printTime(System.currentTimeMillis());
        // The server is asked only when this member has no cached view of this type. The reply
        // then adds the views and closes the dialog.
        if (familyrules_content_lay.getChildCount() == 0) {
            userModel.getJiaFengJiaGui(qunMember.getUid(), type);
        } else {
            dissProgress();
        }

        printTime(System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Every reply, successful or not, closes the loading dialog first.
        dissProgress();
        if (url.equals(UrlConstant.GETMAINACCOUNTLIST)) {
            if (isSuccess) {
                List<QunMember> qunMembers = (List<QunMember>) json;
                if (qunMembers.size() > 0) {
                    MyAdapter myAdapter = new MyAdapter(this, qunMembers);
                    familyrules_left_psonList.setAdapter(myAdapter);

                    // Moves the logged-in user's entry to index 0 so it becomes the selected
                    // member. MyAdapter holds this same list object.
                    for (int i = 0; i < qunMembers.size(); i++) {
                        if (qunMembers.get(i).getUid() == user.getUid()) {
                            QunMember tempQunMember = qunMembers.get(i);
                            qunMembers.remove(i);
                            qunMembers.add(0,tempQunMember);
                            break;
                        }
                    }

                    qunMember = qunMembers.get(0);
                }
            }

            // This also runs on failure or an empty list. In that case qunMember still holds only
            // the uid set in onCreate, so the logged-in user's type 1 entries are requested.
            userModel.getJiaFengJiaGui(qunMember.getUid(), 1);

        } else if (url.equals(UrlConstant.JIAFENGJIAGUI)) {

            if (isSuccess) {
                List<JiaFengJiaGuiModel> JiaFengJiaGuiModels = (List<JiaFengJiaGuiModel>) json;
                if (JiaFengJiaGuiModels.size() != 0) {

                    List<View> listViews = new ArrayList<View>();

                    for (JiaFengJiaGuiModel jiaFengJiaGuiModel : JiaFengJiaGuiModels) {
                        // jiaFengJiaGui also adds each new view to the content layout, so fetched
                        // entries appear as they are built.
                        View view = jiaFengJiaGui(jiaFengJiaGuiModel);
                        listViews.add(view);
                    }

                    // The views are cached under whichever member is selected when the reply is
                    // handled, and appended if that member already has views.
                    if (viewMaps.containsKey(qunMember.getUid())) {
                        viewMaps.get(qunMember.getUid()).addAll(listViews);
                    } else {
                        viewMaps.put(qunMember.getUid(), listViews);
                    }

                    // When the content is taller than the scroll view, scrolls so its end is
                    // visible. For example, a scroll view 800 high and content 1200 high scroll to
                    // y 400.
                    familyrules_content_lay.measure(-1, -2);
                    int layHeight = familyrules_content_lay.getMeasuredHeight();
                    if (scrollView.getHeight() < layHeight)
                        scrollView.scrollTo(0, layHeight - scrollView.getHeight());

                } else {
                    ToastUtil.show(this, getResources().getString(R.string.tip_have_no_data));
                }
            } else {
                ToastUtil.show(this, getResources().getString(R.string.tip_get_data_failure));
            }

        } else if (url.equals(UrlConstant.CHANGEJIAFENGJIAGUI)) {
            if (isSuccess) {
                // Finds the edited entry through changeJfjg, because the reply itself is not read
                // here.
                List<View> views = viewMaps.get(qunMember.getUid());

                for (int i = 0; i < views.size(); i++) {
                    JiaFengJiaGuiModel jfjg = (JiaFengJiaGuiModel) views.get(i).getTag();
                    // A view matches only when type, qid and id all equal the submitted edit. Its
                    // EditText text and its tagged model's content are replaced.
                    if (jfjg.getType() == changeJfjg.getType()
                            && jfjg.getQid() == changeJfjg.getQid()
                            && jfjg.getId() == changeJfjg.getId()) {
                        EditText edit = (EditText) views.get(i).findViewById(R.id.text2);
                        edit.setText(changeJfjg.getContent());
                        jfjg.setContent(changeJfjg.getContent());
                    }
                }

            } else {
                ToastUtil.show(this, getResources().getString(R.string.tip_modify_failure));
            }
        } else if (url.equals(UrlConstant.ADDJIAFENGJIAGUI)) {
            if (isSuccess) {

                // The add reply carries a single model, not a list. Its view is added to the
                // layout and cached the same way as fetched views.
                final JiaFengJiaGuiModel jiaFengJiaGuiModel = (JiaFengJiaGuiModel) json;
                View view = jiaFengJiaGui(jiaFengJiaGuiModel);

                if (viewMaps.containsKey(qunMember.getUid())) {
                    viewMaps.get(qunMember.getUid()).add(view);
                } else {
                    List<View> listViews = new ArrayList<View>();
                    listViews.add(view);
                    viewMaps.put(qunMember.getUid(), listViews);
                }

                familyrules_content_lay.measure(-1, -2);
                int layHeight = familyrules_content_lay.getMeasuredHeight();
                if (scrollView.getHeight() < layHeight)
                    scrollView.scrollTo(0, layHeight - scrollView.getHeight());
            } else {
                ToastUtil.show(this, getResources().getString(R.string.tip_add_failure));
            }
        }

    }

    /**
     * Inflates one row for a model, fills its EditText with the content, wires its edit button to
     * changeInfo, tags the row with the model, adds it to the content layout and returns it for
     * caching. The row index text is set to the child count plus one but stays hidden.
     */
    public View jiaFengJiaGui(final JiaFengJiaGuiModel jiaFengJiaGuiModel) {
        View view = getLayoutInflater().inflate(
                R.layout.item_familyrules_content, null);

        Button btn = (Button) view.findViewById(R.id.button);

        TextView indexTxt = (TextView) view.findViewById(R.id.text1);
        EditText edit = (EditText) view.findViewById(R.id.text2);

        indexTxt.setText("" + (familyrules_content_lay.getChildCount() + 1));
        indexTxt.setVisibility(View.GONE);
        edit.setText(jiaFengJiaGuiModel.getContent());

        // The tag is the row's index in the layout before the row is added. The click handler
        // passes it on to changeInfo.
        btn.setTag(familyrules_content_lay.getChildCount());
        // The edit button shows only for the logged-in user's own entries of type 2 or 3.
        boolean isTrue = qunMember.getUid() == user.getUid()
                && jiaFengJiaGuiModel.getType() != 1;
        btn.setVisibility(isTrue ? View.VISIBLE : View.GONE);

        // The add button follows the same rule, so building any type 1 row, or any row of another
        // member, hides it.
        familyrules_add_btn.setVisibility(isTrue ? View.VISIBLE : View.GONE);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();

                changeInfo(jiaFengJiaGuiModel, position);
            }
        });
        // The filters in onItemClick and onCheckedChange and the change reply all read this model
        // tag.
        view.setTag(jiaFengJiaGuiModel);
        familyrules_content_lay.addView(view);

        return view;
    }

    /**
     * Prompts for new text of the given type. Blank or whitespace-only input shows a toast instead
     * of sending a request, and the dialog closes either way. The entry is added under the
     * logged-in user's uid, not the viewed member's, and the untrimmed text is sent.
     */
    public void addInfo(final int type) {
        String title = null;
        if (type == 1) {
            title = getResources().getString(R.string.tip_hf_fr_add_chinese_style);
        } else if (type == 2) {
            title = getResources().getString(R.string.tip_hf_fr_add_home_style);
        } else if (type == 3) {
            title = getResources().getString(R.string.tip_hf_fr_add_family_rule);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final EditText editText = new EditText(this);
        editText.setWidth(-1);
        editText.setHeight(-1);
        builder.setView(editText);
        builder.setNegativeButton(getResources().getString(R.string.tip_cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.tip_sure),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String addInfoStr = editText.getText().toString();
                        if (addInfoStr.trim().length() == 0) {
                            ToastUtil.show(FamilyRules.this, getResources().getString(R.string.tip_hf_fr_content_not_null));
                        } else {
                            userModel.addJiaFengJiaGui(user.getUid(), type,
                                    addInfoStr);
                        }

                        dialog.dismiss();
                    }
                });

        builder.create().show();

    }

    /**
     * Opens a dialog pre-filled with the entry's current text. On confirm it sends the new text
     * for the entry's id, and the title is chosen by the entry's type.
     */
    public void changeInfo(final JiaFengJiaGuiModel jiaFengJiaGuiModel,
                           final int position) {

        String title = null;
        if (jiaFengJiaGuiModel.getType() == 1) {
            title = getResources().getString(R.string.tip_hf_fr_modify_chinese_style);
        } else if (jiaFengJiaGuiModel.getType() == 2) {
            title = getResources().getString(R.string.tip_hf_fr_modify_home_style);
        } else if (jiaFengJiaGuiModel.getType() == 3) {
            title = getResources().getString(R.string.tip_hf_fr_modify_family_rule);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        final EditText editText = new EditText(this);
        editText.setWidth(-1);
        editText.setHeight(-1);
        editText.setText(jiaFengJiaGuiModel.getContent());
        builder.setView(editText);
        builder.setNegativeButton(getResources().getString(R.string.tip_cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.tip_sure),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The edit is saved in the shared changeJfjg so the change reply can find
                        // matching views. A second edit sent before the first reply overwrites it.
                        changeJfjg.setId(jiaFengJiaGuiModel.getId());
                        changeJfjg.setContent(editText.getText().toString());

                        changeJfjg.setQid(jiaFengJiaGuiModel.getQid());
                        changeJfjg.setType(jiaFengJiaGuiModel.getType());
                        userModel
                                .setJiaFengJiaGui(jiaFengJiaGuiModel.getId(),
                                        editText.getText().toString());
                    }
                });

        builder.create().show();

    }

    /**
     * Cancels any earlier dialog first, so at most one is shown. The new dialog is indeterminate
     * and can be cancelled by the user.
     */
    public void showProgress() {
        dissProgress();
        dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
    }

    public void dissProgress() {
        if (dlg != null) {
            dlg.cancel();
        }
    }

    /**
     * Supplies the member list to the left ListView. getItem returns the QunMember that
     * onItemClick reads, and getItemId is simply the position.
     */
    class MyAdapter extends BaseAdapter {

        List<QunMember> qunMembers;
        Context context;

        public MyAdapter(Context context, List<QunMember> qunMembers) {
            this.context = context;
            this.qunMembers = qunMembers;
        }

        @Override
        public int getCount() {
            return qunMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return qunMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new row on every call; convertView is not reused.
            LinearLayout lay = new LinearLayout(FamilyRules.this);

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lParams.bottomMargin = 3;
            lParams.topMargin = 3;
            lParams.leftMargin = 0;
            lParams.rightMargin = 2;

            lParams.gravity = Gravity.CENTER;
            lay.setPadding(1, 2, 2, 0);

            TextView txt = new TextView(FamilyRules.this);
            txt.setBackgroundResource(R.drawable.btn_familyrues_left);
            txt.setText(qunMembers.get(position).getNickname());
            txt.setTextSize(10);
            txt.setGravity(Gravity.CENTER);
            txt.setTextColor(getResources().getColor(R.color.jfjg_txt));
            lay.addView(txt, lParams);

            return lay;
        }

    }

}
