/*
 * Shows a three-column grid of account tiles (change password, change head image, area info) and
 * opens the matching screen when one is tapped. Creation also reports a visit by calling
 * UserModel.countClicks with the user's uid and the JBXX function type. Taps are routed by the
 * tile's displayed label, compared against string resources, not by grid position, so a label that
 * matches no branch does nothing.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName com.dordelix.edu.india.app.ui.DatumActivity
 * @Description 资料库
 */
public class DatumActivity extends BaseActivity {

    @ViewInject(R.id.GridView01)
    private GridView gv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datum);
        // Must come before initData, which uses the injected grid.
        ViewUtils.inject(this);
        initData();

        // Counts a click for this feature under the current user's uid each time onCreate runs,
        // re-creation included.
        User user = DataUtils.getUser(this);
        UserModel userModel = new UserModel(this);
        userModel.countClicks(user.getUid(), FuncConstants.JBXX.getType());
    }

    /**
     * Finishes the activity for the view id R.id.back and ignores every other id.
     */
    public void viewOnClick(View view) {
        switch (view.getId()) {
        case R.id.back:// 返回
            finish();
            break;
        }

    }

    /***
     * 初始化资源数据
     */
    private void initData() {
        gv.setNumColumns(3);
        /** 载入资源 */
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        // List order fixes grid order, and the labels put here are the same strings itemClick
        // compares against.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", R.drawable.psonbaseinfo_chagepsw);
        map.put("ItemText", getResources().getString(R.string.title_spirit_bi_modify_password));
        lstImageItem.add(map);

        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("ItemImage", R.drawable.psonbaseinfo_head);
        map1.put("ItemText", getResources().getString(R.string.title_spirit_bi_change_img));
        lstImageItem.add(map1);

        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("ItemImage", R.drawable.ico_aream);
        map2.put("ItemText", getResources().getString(R.string.title_spirit_bi_area_info));
        lstImageItem.add(map2);

        SimpleAdapter saImageItems = new SimpleAdapter(this,
                lstImageItem,// 数据源
                R.layout.happy_read_item,// 显示布局
                new String[] { "ItemImage", "ItemText" },
                new int[] { R.id.ItemImage, R.id.ItemText });
        gv.setAdapter(saImageItems);

    }

    @SuppressWarnings("deprecation")
    @OnItemClick(R.id.GridView01)
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Reads the label from the tapped cell's ItemText view; both the tile and the comparison
        // take it from the same string resource, so changing its text keeps the routing intact.
        TextView tv = (TextView) view.findViewById(R.id.ItemText);
        String action = tv.getText().toString();
        if (action.equals(getResources().getString(R.string.title_spirit_bi_modify_password))) {
            intent.setClass(this, ChangePasswordActivity.class);
            startActivity(intent);
        } else if (action.equals(getResources().getString(R.string.title_spirit_bi_change_img))) {
            intent.setClass(this, ChangeHeadPicActivity.class);
            startActivity(intent);
        } else if (action.equals("流量")) {
            intent.setClass(this, LiuLiangActivity.class);
            startActivity(intent);
        } else if (action.equals(getResources().getString(R.string.title_spirit_bi_area_info))) {
            intent.setClass(this, AreamActivity.class);
            startActivity(intent);
        }

    }

}
