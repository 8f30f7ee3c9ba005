/*
 * Lets the user pick province, then city, then county from the local xUtils database, and submits
 * the three ids. Picks depend on each other: choosing a province clears city and county, and
 * choosing a city clears county. The city and county lists are filtered by the level above. The
 * three fields hold the current picks, and showArea writes them onto the buttons. A successful
 * server answer replaces the stored User, and the screen closes.
 */
package com.dordelix.edu.india.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.CitisModel;
import com.dordelix.edu.india.app.pojo.QuXianModel;
import com.dordelix.edu.india.app.pojo.ShengFenModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.XUtilsDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区信息：从本地的省份、城市、区县表（LoginActivity 存入）里依次选择，提交到服务器，
 * 服务器返回的用户资料存为当前用户。打开时显示当前用户已设置的地区。
 */
public class AreamActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.sp_province)
	private Button sp_province;
	@ViewInject(R.id.sp_city)
	private Button sp_city;
	@ViewInject(R.id.sp_county)
	private Button sp_county;

	private DbUtils db;
	private UserModel mUserModel;
	private User user;
	/**
	 * A null field means no pick at that level yet; showArea then shows the prompt text on that
	 * button.
	 */
	private ShengFenModel province;
	private CitisModel city;
	private QuXianModel area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aream);
		ViewUtils.inject(this);
		// The tables are looked up by provinceid, cityid and areaid, not by row id.
		db = XUtilsDBManager.createDBUtils(this);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		user = DataUtils.getUser(this);
		// 当前用户已设置的地区
		if (user.getProvince() != null) {
			// A stored region missing from the local table leaves the field null, so the button
			// shows the prompt instead of a stale name.
			province = first(find(Selector.from(ShengFenModel.class).where("provinceid", "=", user.getProvince().getProvinceid())));
		}
		if (user.getCity() != null) {
			city = first(find(Selector.from(CitisModel.class).where("cityid", "=", user.getCity().getCityid())));
		}
		if (user.getArea() != null) {
			area = first(find(Selector.from(QuXianModel.class).where("areaid", "=", user.getArea().getAreaid())));
		}
		showArea();
	}

	private void showArea() {
		sp_province.setText(province == null ? getResources().getString(R.string.title_spirit_bi_choose_province) : province.getName());
		sp_city.setText(city == null ? getResources().getString(R.string.title_spirit_bi_choose_city) : city.getName());
		sp_county.setText(area == null ? getResources().getString(R.string.title_spirit_bi_country) : area.getName());
	}

	private <T> List<T> find(Selector selector) {
		// A database error gives an empty list, so the pickers show the no-data toast rather than
		// crash.
		try {
			return db.findAll(selector);
		} catch (DbException e) {
			return new ArrayList<T>();
		}
	}

	private static <T> T first(List<T> list) {
		// Returns the first match, or null for an empty list; callers rely on this null to mean no
		// pick.
		return list.isEmpty() ? null : list.get(0);
	}

	@OnClick({ R.id.back, R.id.sp_province, R.id.sp_city, R.id.sp_county, R.id.btn_aream_submit })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.sp_province:
			final List<ShengFenModel> provinces = find(Selector.from(ShengFenModel.class));
			// names is built in the list's own order, so the dialog's index which maps straight
			// back to the same model in the captured list.
			String[] names = new String[provinces.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = provinces.get(i).getName();
			}
			choose(R.string.title_spirit_bi_choose_province, names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// City and county belong to the old province, so they are cleared and must be
					// picked again.
					province = provinces.get(which);
					city = null;
					area = null;
					showArea();
				}
			});
			break;
		case R.id.sp_city:
			// City choices depend on the province, so this asks for a province first and opens no
			// dialog.
			if (province == null) {
				ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_choose_province));
				return;
			}
			// Filters by the province's provinceid. For a province with id 12 in that column, only
			// city rows whose provinceid is 12 are listed.
			final List<CitisModel> cities = find(Selector.from(CitisModel.class).where("provinceid", "=", province.getProvinceid()));
			names = new String[cities.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = cities.get(i).getName();
			}
			choose(R.string.title_spirit_bi_choose_city, names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					city = cities.get(which);
					area = null;
					showArea();
				}
			});
			break;
		case R.id.sp_county:
			if (city == null) {
				ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_choose_city));
				return;
			}
			// Same rule one level down: only counties whose cityid equals the picked city's
			// cityid.
			final List<QuXianModel> areas = find(Selector.from(QuXianModel.class).where("cityid", "=", city.getCityid()));
			names = new String[areas.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = areas.get(i).getName();
			}
			choose(R.string.title_spirit_bi_country, names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					area = areas.get(which);
					showArea();
				}
			});
			break;
		case R.id.btn_aream_submit:
			// All three levels are required; the request is sent only when none is null.
			if (province == null || city == null || area == null) {
				ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_fill_area_info));
				return;
			}
			mUserModel.upDatePersonAreamInfo(user.getUid(), province.getProvinceid(), city.getCityid(), area.getAreaid());
			break;
		}
	}

	private void choose(int titleRes, String[] names, DialogInterface.OnClickListener listener) {
		// An empty level, for example a city with no county rows, shows a toast instead of an
		// empty dialog.
		if (names.length == 0) {
			ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_have_no_data));
			return;
		}
		new AlertDialog.Builder(this).setTitle(getResources().getString(titleRes)).setItems(names, listener).show();
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.upDatePersonAreamInfo)) {
			if (isSuccess) {
				User updated = (User) json;
				// The server's User is saved as the current user; the password is taken from the
				// stored user so the saved record keeps it.
				updated.setPassword(user.getPassword());
				DataUtils.saveUser(updated, this);
				ToastUtil.show(this, getResources().getString(R.string.tip_submit_success));
				finish();
			} else {
				// The screen stays open on failure, so the user can submit again without picking
				// again.
				ToastUtil.show(this, getResources().getString(R.string.tip_submit_failure));
			}
		}
	}
}
