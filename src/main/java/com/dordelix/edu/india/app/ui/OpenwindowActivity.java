/*
 * Shows a two-column grid of fifteen image tiles and, when a tile is tapped, opens WebViewActivity
 * with a title and content code chosen by the tile's position. onCreate binds the annotated views
 * through ViewUtils.inject and attaches MyAdapter over the imgs array. It also records a usage
 * count for the current user under the FuncConstants.XGDD type. The order of tiles in imgs must
 * match the position branches in itemClick, because the grid position is the only link between an
 * image and the page it opens.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

public class OpenwindowActivity extends BaseActivity {
	
	@ViewInject(R.id.retrun) Button returnButton;
	@ViewInject(R.id.GridView01) private GridView gv;

	
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);  
        setContentView(R.layout.openwindow); 
        // inject fills returnButton and gv and wires the @OnClick and @OnItemClick handlers, so it
        // must run before gv is configured on the next lines.
        ViewUtils.inject(this);
        //GridView设置成2列
        gv.setNumColumns(2);  
        gv.setAdapter(new MyAdapter(this)); 
        //添加记录分析数据
        User user = DataUtils.getUser(this);
        UserModel userModel = new UserModel(this);
        // The click is counted with the stored user's uid each time onCreate runs, including when
        // the activity is re-created.
        userModel.countClicks(user.getUid(), FuncConstants.XGDD.getType());
    }
    
    /**
     * Only the return button is bound, so the switch has a single case that closes the screen.
     */
    @OnClick(R.id.retrun)
   	public void btnClick(View v){
   		switch (v.getId()) {
   		case R.id.retrun:
   			finish();
   			break;
   		}
   	}

    @OnItemClick(R.id.GridView01)
  	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
     	// A fresh Intent is used, so nothing from the launching Intent is forwarded; isCreate is
     	// set for every tile.
     	Intent i = new Intent();
  		i.putExtra("isCreate", true);
  		// Positions 0 to 14 each correspond to one of the fifteen entries in imgs. For example,
  		// tapping the third tile gives position 2, which sends the third title and its code. A
  		// position outside this range would still launch WebViewActivity, but with only isCreate
  		// set.
  		if(position == 0){
  			i.putExtra("title", "天下父母心");
  			i.putExtra("code","XXDD_XXSQ_XGDD_TXFMX");
  		}else
  		if(position == 1){
  			i.putExtra("title", "家有儿女");
  			i.putExtra("code","XXDD_XXSQ_DKTC_JYEN");
  		}else
  		if(position == 2){
  			i.putExtra("title", "打开天窗");
  			i.putExtra("code","XXDD_XXSQ_XGDD_DKTC");
  		}else
  		if(position == 3){
  			i.putExtra("title", "如何有效激励");
  			i.putExtra("code","XXDD_XXSQ_DKTC_RHYXJL");
  		}else
  		if(position == 4){
  			i.putExtra("title", "幸福课程");
  			i.putExtra("code","XXDD_XXSQ_XGDD_XFKCZYJ");
  		}else
  		if(position == 5){
  			i.putExtra("title", "中国家庭教育专栏");
  			i.putExtra("code","XXDD_XXSQ_XGDD_ZGJTJYZL");
  		}else
  		if(position == 6){
  			i.putExtra("title", "是真的吗?");
  			i.putExtra("code","XXDD_XXSQ_XGDD_SZDM");
  		}else
  		if(position == 7){
  			i.putExtra("title", "快乐生活小常识");
  			i.putExtra("code","XXDD_XXSQ_XGDD_KLSHXCS");
  		}else
  		if(position == 8){
  			i.putExtra("title", "丽华来帮忙");
  			i.putExtra("code","XXDD_XXSQ_XGDD_LHLBM");
  		}else
  		if(position == 9){
  			i.putExtra("title", "务工城市竞争力分析");
  			i.putExtra("code","XXDD_XXSQ_XGDD_WGCSJZLFX");
  		}else
  		if(position == 10){
  			i.putExtra("title", "全国用工需求趋势概况");
  			i.putExtra("code","XXDD_XXSQ_XGDD_QGYGXQQSGK");
  		}else
  		if(position == 11){
  			i.putExtra("title", "创业之窗");
  			i.putExtra("code","XXDD_XXSQ_XGDD_CYZC");
  		}else
  		if(position == 12){
  			i.putExtra("title", "国家经济产业布局概况");
  			i.putExtra("code","XXDD_XXSQ_XGDD_GJJJCYBJGK");
  		}else
  		if(position == 13){
  			i.putExtra("title", "各省教育政策总览");
  			i.putExtra("code","XXDD_XXSQ_XGDD_GSJYZCZL");
  		}else
  		if(position == 14){
  			i.putExtra("title", "星星公益");
  			i.putExtra("code","XXDD_XXSQ_XGDD_XXGY");
  		}
  		i.setClass(this, WebViewActivity.class); 
  		startActivity(i);
    }
    /**
     * Adapter whose count is the length of imgs, so the grid shows exactly fifteen tiles; getItem
     * and getItemId both return the position itself.
     */
    class MyAdapter extends BaseAdapter {  
        Context context;  
        MyAdapter(Context c) {  
               context = c;  
           }  
        public int getCount() { 
        	return imgs.length; 
        }  
        public Object getItem(int position) {  
               return position;  
           }  
        public long getItemId(int position) {  
               return position;  
           }  
        public View getView(int position, View convertView, ViewGroup parent) {  
        
           ImageView i;  
           // A new ImageView is built only when the grid has no recycled view. A recycled view
           // keeps its layout, scale type and padding and only receives a new image below.
           if (convertView == null) {  
               i = new ImageView(context);  
               i.setLayoutParams(new GridView.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));  
               i.setAdjustViewBounds(false);  
               i.setScaleType(ImageView.ScaleType.FIT_XY);  
               i.setPadding(8, 8, 8, 8);  
           } else {  
               i = (ImageView) convertView;//重复利用view  
           }  
           i.setImageResource(imgs[position]);  
           return i;  
       }  
     }  
    /**
     * Index n here is the tile at grid position n, which itemClick maps to the nth title and code,
     * so reordering this array changes which page each image opens.
     */
    private Integer[] imgs = { 
    		R.drawable.xxsq_2item_1position, R.drawable.xxsq_2item_2position,R.drawable.xxsq_2item_3_0position,
    		R.drawable.xxsq_2item_3_1position, R.drawable.xxsq_2item_4position,R.drawable.xxsq_2item_5position, 		
    		R.drawable.xxsq_2item_6position, R.drawable.xxsq_2item_7position,R.drawable.xxsq_2item_8position,
    		R.drawable.xxsq_2item_9position, R.drawable.xxsq_2item_10position,R.drawable.xxsq_2item_10_0position,
    		R.drawable.xxsq_2item_11position, R.drawable.xxsq_2item_12position,R.drawable.xxsq_2item_13position,
    };
}
