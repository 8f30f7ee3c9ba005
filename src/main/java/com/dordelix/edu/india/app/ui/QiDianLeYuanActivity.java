/*
 * Shows a three-column grid of two items, built as maps for a SimpleAdapter, and routes taps by
 * position. currentUser is read once in onCreate and is used both to label the first item and to
 * pick its target; every role-code branch gives the same text and class. Item 0 opens
 * YiLeYuanActivity with a title. Item 1 opens WebViewActivity with the "AFLATEEN" code and a site
 * address. Both reuse the launching Intent, so its extras are passed on.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class QiDianLeYuanActivity extends MyBaseFragmentActivity {
	@ViewInject(R.id.GridView01)
	private GridView gv;
	private User currentUser;
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);  
          
        setContentView(R.layout.qi_dian_le_yuan); 
        ViewUtils.inject(this);
        currentUser = DataUtils.getUser(this);
        gv.setNumColumns(3);  
        ArrayList<HashMap<String,Object>> lstImageItem = new ArrayList<HashMap<String,Object>>();//存放文字、图片信息  
        HashMap<String,Object> map = new HashMap<String,Object>();
        HashMap<String,Object> map2;  
        //主条目
        map.put("ItemImage", R.drawable.tz_yzy);  
        // Role codes "3", "4" and any other value all set the same entertainment title.
        if("3".equals(currentUser.getRolecode())){
        	map.put("ItemText", getResources().getString(R.string.title_iw_entertainment));
        }else if("4".equals(currentUser.getRolecode())){
        	map.put("ItemText", getResources().getString(R.string.title_iw_entertainment));
        }else{
        	map.put("ItemText", getResources().getString(R.string.title_iw_entertainment));
        }
        lstImageItem.add(map);  
        //快乐阅读
        map2 = new HashMap<String,Object>();
        map2.put("ItemImage", R.drawable.qhly_klyd);  
        map2.put("ItemText", getResources().getString(R.string.title_iw_happy_reading));   
        lstImageItem.add(map2);  
        // SimpleAdapter binds each map's ItemImage and ItemText values to the ImageView and
        // TextView ids in happy_read_item, pairing keys with ids by array index.
        SimpleAdapter saImageItems = new SimpleAdapter(this,
                                                lstImageItem,//数据来源   
                                                R.layout.happy_read_item,//happy_read_item的XML实现  
                                        
                                                //动态数组与ImageItem对应的子项          
                                                new String[] {"ItemImage","ItemText"},   
                                        
                                                //ImageItem的XML文件里面的一个ImageView,一个TextView ID  
                                             new int[] {R.id.ItemImage,R.id.ItemText});  
        
        //添加并且显示  
        gv.setAdapter(saImageItems);  
    }
	
	@OnItemClick(R.id.GridView01)
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// The launching Intent is reused and modified here, so its extras plus those added below
		// go to the next screen, and setClass replaces its target.
		Intent i = getIntent();
		// Positions follow list order: 0 is the main entry and 1 is the reading entry; a two-item
		// grid produces no other positions.
		switch(position){
		case 0:
			if("3".equals(currentUser.getRolecode())){
				i.putExtra("title", getResources().getString(R.string.title_iw_entertainment));
				i.setClass(this, YiLeYuanActivity.class);
			}else if("4".equals(currentUser.getRolecode())){
				i.putExtra("title", getResources().getString(R.string.title_iw_entertainment));
				i.setClass(this, YiLeYuanActivity.class);
			}else{
				i.putExtra("title", getResources().getString(R.string.title_iw_entertainment));
				i.setClass(this, YiLeYuanActivity.class);
			}
			startActivity(i);
			break;
		case 1:
			i.setClass(this, WebViewActivity.class);
			// WebViewActivity receives the code plus a separate extra that holds the site address.
			i.putExtra("code", "AFLATEEN");
			i.putExtra("KEY_INTO_AFLATEEN", "https://aflateen.org");
			startActivity(i);
			break;
		}
	}
	

}
