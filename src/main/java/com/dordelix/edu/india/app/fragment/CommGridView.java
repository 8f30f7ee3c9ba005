/*
 * Fills a GridView handed in by the caller with one of four kinds of content: lesson entries,
 * knowledge points, units or a fixed row of three subject icons. Each set method picks the column
 * count, wraps its data in an adapter and installs it on the grid, replacing whatever adapter was
 * there. setGridView has to be called before any set method, because they all use gv directly. The
 * two unit methods also record which of them ran last in currentTag. They return their adapter so
 * the caller can look up the Unit behind a clicked cell.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.ClassTimeMode;
import com.dordelix.edu.india.app.pojo.KnowledgePoint;
import com.dordelix.edu.india.app.pojo.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommGridView {
    /**
     * Grid that every set method configures; it stays null until setGridView is called.
     */
    GridView  gv;
    Activity activity;

    /**
     * Name of the last unit method called; it starts empty, and setClassTime, setKnowledge and
     * setCheckSubjectFragmentDate leave it unchanged, so after them it still holds the earlier
     * value.
     */
    private String currentTag = "";

    public CommGridView(Activity activity) {
        super();
        this.activity = activity;
    }

    public GridView getGridView() {
        return gv;
    }

    public void setGridView(GridView gv) {
        this.gv = gv;
    }

    /**
     * Both unit lists use the same adapter type, so this tag is how a shared click handler tells
     * the previous-unit list from the next-unit list.
     */
    public String getCurrentTag() {
        return currentTag;
    }

    public void setClassTime(List<ClassTimeMode> mClassTimeMode) {
        // Two columns, so a list of 5 lessons lays out as three rows, the last holding a single
        // cell.
        gv.setNumColumns(2);
        ClassTimeAdapter mClassTimeAdapter = new ClassTimeAdapter(mClassTimeMode);
        gv.setAdapter(mClassTimeAdapter);
    }

    // /////////////////// 公用 单元 ／／ 初始化数据
    public void setKnowledge(List<KnowledgePoint> knowledgePoints) {
        // One column, so each knowledge point takes a full row.
        gv.setNumColumns(1);
        KnowledgeAdapter mKnowledgeAdapter = new KnowledgeAdapter(knowledgePoints);
        gv.setAdapter(mKnowledgeAdapter);
    }

    // ///////////////// textview in side view adapter
    // ////不同内容获取的不同
    public TextInSideViewAdapter setCheckPreUnitFragmentDate(List<Unit> units) {
        // The tag is set before the adapter is swapped, so getCurrentTag matches the list on
        // screen; the returned adapter's getItem(position) gives the Unit for a clicked cell.
        currentTag = "setCheckPreUnitFragmentDate";
        gv.setNumColumns(2);
        TextInSideViewAdapter mTextInSideViewAdapter = new TextInSideViewAdapter(units);
        gv.setAdapter(mTextInSideViewAdapter);
        return mTextInSideViewAdapter;
    }

    // //////不同内容获取的不同
    public TextInSideViewAdapter setCheckNextUnitFragmentDate(List<Unit> units) {
        // Identical to the previous-unit method apart from the tag value.
        currentTag = "setCheckNextUnitFragmentDate";
        gv.setNumColumns(2);
        TextInSideViewAdapter mTextInSideViewAdapter = new TextInSideViewAdapter(units);
        gv.setAdapter(mTextInSideViewAdapter);
        return mTextInSideViewAdapter;
    }

    public void setCheckSubjectFragmentDate() {
        gv.setNumColumns(3);
        // 图标
        int icno[] = { R.drawable.img_subject_yuwen, R.drawable.img_subject_shuxue, R.drawable.img_subject_yingyu, };
        // 图标下的文字
        String name[] = { activity.getResources().getString(R.string.subject_01), activity.getResources().getString(R.string.subject_02),
                        activity
                                        .getResources().getString(R.string.subject_03), };
        // Each map pairs icon i with name i under the two keys that setAdapter binds; for example,
        // index 1 joins img_subject_shuxue with the subject_02 string.
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", icno[0]);
        map.put("ItemText", name[0]);
        lstImageItem.add(map);
        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("ItemImage", icno[1]);
        map1.put("ItemText", name[1]);
        lstImageItem.add(map1);
        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("ItemImage", icno[2]);
        map2.put("ItemText", name[2]);
        lstImageItem.add(map2);
        // Insertion order fixes the grid order, so positions 0, 1 and 2 show the first, second and
        // third subject.
        setAdapter(lstImageItem);
    }

    private void setAdapter(ArrayList<HashMap<String, Object>> lstImageItem) {
        // SimpleAdapter puts the value under each key in the from array into the view whose id
        // sits at the same index in the to array; the integer under ItemImage is used as a
        // drawable resource id for the image view.
        SimpleAdapter saImageItems = new SimpleAdapter(activity, lstImageItem, R.layout.blcg_default_item, new String[] { "ItemImage", "ItemText" },
                        new int[] { R.id.ItemImage, R.id.ItemText });
        gv.setAdapter(saImageItems);
    }

    /**
     * Shows each ClassTimeMode's lesson name in the shared unit-cell layout.
     */
    class ClassTimeAdapter extends BaseAdapter {
        List<ClassTimeMode> classTimes;

        public ClassTimeAdapter(List<ClassTimeMode> mClassTimeMode) {
            super();
            this.classTimes = mClassTimeMode;
        }

        @Override
        public int getCount() {
            return classTimes.size();
        }

        @Override
        public Object getItem(int position) {
            return classTimes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            view = activity.getLayoutInflater().inflate(R.layout.view_knowlege_unit, null);
            TextView knowledg_unit_flower_number = (TextView) view.findViewById(R.id.knowledg_unit_flower_number);
            // Lesson cells hide the layout's flower-count text with GONE, so it takes no space in
            // the cell.
            knowledg_unit_flower_number.setVisibility(View.GONE);
            TextView knowledg_unit_kunit = (TextView) view.findViewById(R.id.knowledg_unit_kunit);
            knowledg_unit_kunit.setText(classTimes.get(position).getLessonName());
            knowledg_unit_kunit.setTextColor(activity.getResources().getColor(R.color.black));
            return view;
        }
    }

    class KnowledgeAdapter extends BaseAdapter {
        List<KnowledgePoint> knowledgePoints;

        public KnowledgeAdapter(List<KnowledgePoint> knowledgePoints) {
            super();
            this.knowledgePoints = knowledgePoints;
        }

        @Override
        public int getCount() {
            return knowledgePoints.size();
        }

        @Override
        public Object getItem(int position) {
            return knowledgePoints.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Uses the view_knowlege_unit_01 variant and sets only the name text.
            view = activity.getLayoutInflater().inflate(R.layout.view_knowlege_unit_01, null);
            TextView knowledg_unit_kunit = (TextView) view.findViewById(R.id.knowledg_unit_kunit);
            knowledg_unit_kunit.setText(knowledgePoints.get(position).getKnowledgeName());
            return view;
        }
    }

    // //////////////unit in side view adapter
    class TextInSideViewAdapter extends BaseAdapter {
        /**
         * Held by reference, so getCount and getView read the caller's list as it stands at each
         * call.
         */
        List<Unit> units;

        public TextInSideViewAdapter(List<Unit> units) {
            super();
            this.units = units;
        }

        @Override
        public int getCount() {
            return units.size();
        }

        @Override
        public Object getItem(int position) {
            return units.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each unit becomes a button-styled text cell showing getUnit_name, with the
            // img_organ_btn background and black text applied in code.
            View itemView = activity.getLayoutInflater().inflate(R.layout.comm_buttom, null);
            TextView btn = (TextView) itemView.findViewById(R.id.comm_button);
            btn.setText(units.get(position).getUnit_name());
            btn.setBackgroundResource(R.drawable.img_organ_btn);
            btn.setTextColor(activity.getResources().getColor(R.color.black));
            return itemView;
        }
    }

}
