/*
 * Shows a grid of the signed-in user's features, chosen and ordered by the role code in the stored
 * user data, and sends each tap to another screen, a promise dialog or an update check. initView
 * builds the grid and starts background requests for the user's child and family-group members.
 * Every answer comes back through OnMessageResponse, which fills myChild, mQunMembers and
 * user_names. When a tap has set isReGetChild or isReGetTeacher, the same handler finishes that
 * tap's action. onResume fetches the pending-appeal count after a one-second delay, and itemClick
 * and OnMessageResponse use hard-coded grid positions that must match the order initView adds
 * items.
 */
package com.dordelix.edu.india.app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.adapter.HomeItemAdapter;
import com.dordelix.edu.india.app.adapter.HomeItemAdapter.HomeItem;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.Qun;
import com.dordelix.edu.india.app.pojo.QunMember;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.Student;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.widget.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的信息页面：按角色显示功能宫格。
 */
public class MyInfoFragmentActivity extends MyBaseFragmentActivity implements
		BusinessResponse {
	/**
	 * Filled by ViewUtils.inject in onCreate, so it is null until that call has run.
	 */
	@ViewInject(R.id.GridView01)
	private GridView gv;
	/**
	 * Cancelled at the start of every server response if it is not null.
	 */
	ProgressDialog dlg;
	UserModel mUserModel;
	boolean isInputPassword = false;
	List<QunMember> children;
	User user;
	/**
	 * Display names for the teacher picker, kept index-for-index with mQunMembers so a picked row
	 * maps straight to its member.
	 */
	String[] user_names;
	/**
	 * Members of the family group, filtered in place by OnMessageResponse down to the teachers
	 * that showSelectTeacherDialog can offer.
	 */
	List<QunMember> mQunMembers;
	private List<HomeItemAdapter.HomeItem> homeItems;
	private HomeItemAdapter mHomeItemAdapter;
	/**
	 * The parent's child from the getMyChild response; it stays null until that answer arrives and
	 * is then passed to the promise screens.
	 */
	private User myChild = null;
	/**
	 * When true, the next group response opens the first child's achievements instead of building
	 * the teacher list.
	 */
	private boolean isMyFruit = false;
	/**
	 * Set when a child-promise tap finds myChild missing, so the getMyChild response opens the
	 * promise screen itself.
	 */
	private boolean isReGetChild = false;
	/**
	 * Set when the teacher list was empty at tap time, so the next group response shows the
	 * teacher picker.
	 */
	private boolean isReGetTeacher = false;
	/**
	 * Cached from the user so that itemClick and OnMessageResponse read the same role the grid was
	 * built for.
	 */
	String rolecode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		ViewUtils.inject(this);
		// The model reports every request back to this activity through OnMessageResponse.
		mUserModel = new UserModel(MyInfoFragmentActivity.this);
		mUserModel.addResponseListener(this);
		// Must run after the injection, because initView uses gv.
		initView();
	}

	/**
	 * 功能：初始化资源.
	 */
	private void initView() {
		// Role "3" loads both its child and its own family group, while role "4" loads the group
		// of the inviting user. Other roles start no request here.
		user = DataUtils.getUser(MyInfoFragmentActivity.this);
		isMyFruit = false;
		if ("3".equals(user.getRolecode())) {
			mUserModel.getMyChild(user.getUid() + "");
			mUserModel.getQinRenTuanInfo(user.getUid() + "");
		}
		// 如果是小孩获该小孩亲人团的列表
		else if ("4".equals(user.getRolecode())) {
			mUserModel.getQinRenTuanInfo(user.getInvite_uid() + "");
		}
		rolecode = user.getRolecode();
		
		// Item order decides click positions. Role "3" gets 9 items (0–8), roles other than "3"
		// and "4" get 6 (0–5), and role "4" gets 5 (0–4).
		gv.setNumColumns(4);
		homeItems = new ArrayList<HomeItemAdapter.HomeItem>();
		HomeItem item = null;
		item = new HomeItem(R.drawable.my_info_wdzg, getResources()
				.getString(R.string.title_spirit_achievement), null);
		homeItems.add(item);
		item = new HomeItem(R.drawable.datume, getResources().getString(
				R.string.title_spirit_basic_info), null);
		homeItems.add(item);
		item = new HomeItem(R.drawable.my_yueding, getResources().getString(
				R.string.title_spirit_my_promise), null);
		homeItems.add(item);
		// Role "4" skips this block, so for it the update item sits at position 3 and the
		// background item at 4.
		if (!"4".equals(rolecode)) {
			if ("3".equals(rolecode)) {
				item = new HomeItem(R.drawable.my_info_gyhz, getResources().getString(
						R.string.title_spirit_about_child), null);
				homeItems.add(item);
				item = new HomeItem(R.drawable.my_info_qrgl, getResources().getString(
						R.string.title_spirit_family_group_manager), null);
				homeItems.add(item);
				item = new HomeItem(R.drawable.my_info_yly, getResources().getString(
						R.string.title_spirit_entertainment_manager), null);
				homeItems.add(item);
				// This appeal item is position 6 for role "3", the index OnMessageResponse updates
				// with the pending count.
				item = new HomeItem(R.drawable.ttxs_tbsp, getResources().getString(
						R.string.title_spirit_complaint_settlment), null);
				homeItems.add(item);
			} else {
				// For roles other than "3" and "4", the appeal item lands at position 3, matching
				// the index used in OnMessageResponse.
				item = new HomeItem(R.drawable.ttxs_tbsp,getResources().getString(
						R.string.title_spirit_complaint_settlment), null);
				homeItems.add(item);
			}
		}
		item = new HomeItem(R.drawable.my_info_gxapp,getResources().getString(
				R.string.title_spirit_update_app), null);
		homeItems.add(item);
		item = new HomeItem(R.drawable.my_info_wdgx,getResources().getString(
				R.string.title_set_home_view_bg), null);
		homeItems.add(item);
		mHomeItemAdapter = new HomeItemAdapter(this, homeItems);
		gv.setAdapter(mHomeItemAdapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Waits one second after each resume before asking for the appeal count. The answer
		// arrives in OnMessageResponse and is written onto the grid item.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				getWaitingDealAppealNum();
			}
		}, 1000);
	}
	
	private void getWaitingDealAppealNum(){
		// Only roles "3" and "2" have an appeal item, so only they send this request.
		if("3".equals(user.getRolecode()) || "2".equals(user.getRolecode())){
			mUserModel.getWaitingDealAppealNum(String.valueOf(user.getUid()),String.valueOf(2));
		}
	}

	/**
	 * Builds a three-column variant of the grid with a SimpleAdapter keyed by "ItemImage" and
	 * "ItemText". Its item list differs from initView's, with an extra teacher-comment item for
	 * role "3".
	 */
	private void initData() {
		user = DataUtils.getUser(MyInfoFragmentActivity.this);
		isMyFruit = false;
		// Unlike initView, role "2" also loads a child and a family group here.
		if ("3".equals(user.getRolecode()) || "2".equals(user.getRolecode())) {
			mUserModel.getMyChild(user.getUid() + "");
			mUserModel.getQinRenTuanInfo(user.getUid() + "");
		}
		// 如果是小孩获该小孩亲人团的列表
		else if ("4".equals(user.getRolecode())) {
			mUserModel.getQinRenTuanInfo(user.getInvite_uid() + "");
		}
		Intent intent = getIntent();
		rolecode = user.getRolecode();
		gv.setNumColumns(3);
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.my_info_wdzg);// 添加图像资源的ID
		map.put("ItemText", getResources().getString(
				R.string.title_spirit_achievement));// 按序号添加ItemText
		lstImageItem.add(map);
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.datume);// 添加图像资源的ID
		map.put("ItemText", "基本信息");// 按序号添加ItemText
		lstImageItem.add(map);
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.my_yueding);// 添加图像资源的ID
		map.put("ItemText", getResources().getString(
				R.string.title_spirit_my_promise));// 按序号添加ItemText
		lstImageItem.add(map);
		if (!"4".equals(rolecode)) {
			if ("3".equals(rolecode)) {
				map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.my_info_gyhz);// 添加图像资源的ID
				map.put("ItemText", "关于孩子");// 按序号添加ItemText
				lstImageItem.add(map);
				map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.my_info_lspy);// 添加图像资源的ID
				map.put("ItemText", getResources().getString(
						R.string.title_spirit_teacher_comment));// 按序号添加ItemText
				lstImageItem.add(map);
				map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.my_info_qrgl);// 添加图像资源的ID
				map.put("ItemText", "亲人团管理");// 按序号添加ItemText
				lstImageItem.add(map);
				map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.my_info_yly);// 添加图像资源的ID
				map.put("ItemText", "益乐园管理");// 按序号添加ItemText
				lstImageItem.add(map);
				map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.ttxs_tbsp);// 添加图像资源的ID
				map.put("ItemText", "处理申诉");// 按序号添加ItemText
				lstImageItem.add(map);
			}else if ("2".equals(rolecode)) {
				map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.ttxs_tbsp);// 添加图像资源的ID
				map.put("ItemText", "处理申诉");// 按序号添加ItemText
				lstImageItem.add(map);
			}
		}
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.my_info_gxapp);// 添加图像资源的ID
		map.put("ItemText", "更新APP");// 按序号添加ItemText
		lstImageItem.add(map);
		// Each map's "ItemImage" and "ItemText" values bind to the matching view ids in
		// happy_read_item, by array position.
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,// 数据来源
				R.layout.happy_read_item,
				// 动态数组与ItemImage与ItemText一一对应
				new String[] { "ItemImage", "ItemText" }, new int[] {
						R.id.ItemImage, R.id.ItemText });
		gv.setAdapter(saImageItems);
	}

	@OnItemClick(R.id.GridView01)
	public void itemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each role has its own switch, because the grid's positions mean different items per
		// role, as set up in initView.
		if("4".equals(rolecode)){
			switch (position) {
			case 0:
				// getIntent().setClass changes the intent that started this activity and reuses
				// it, so its extras travel to the target screen.
				Intent achievementIntent = getIntent().setClass(MyInfoFragmentActivity.this,
						ClickMySuccessResultActivity.class);
				startActivity(achievementIntent);
				break;
			case 1:
				Intent intent = getIntent().setClass(MyInfoFragmentActivity.this,
						DatumActivity.class);
				startActivity(intent);
				break;
			case 2:
				clickMyPromise();
				break;
			case 3:
				updateApp();
				break;
			case 4:
				Intent backgroundIntent = new Intent(MyInfoFragmentActivity.this, ChangeHomeViewBackgroundActivity.class);
				startActivity(backgroundIntent);
				break;
			case 5:
				Intent thankIntent = new Intent(MyInfoFragmentActivity.this, DayThankforyouActivity.class);
				startActivity(thankIntent);
				break;
			case 6:
				Intent backgroundIntent2 = new Intent(MyInfoFragmentActivity.this, ChangeHomeViewBackgroundActivity.class);
				startActivity(backgroundIntent2);
				break;
			default:
				break;
			}
		}else{
			if ("3".equals(rolecode)) {
				switch (position) {
				case 0:
					Intent achievementIntent = getIntent().setClass(MyInfoFragmentActivity.this,
							ClickMySuccessResultActivity.class);
					startActivity(achievementIntent);
					break;
				case 1:
					Intent intent = getIntent().setClass(MyInfoFragmentActivity.this,
							DatumActivity.class);
					startActivity(intent);
					break;
				case 2:
					clickMyPromise();
					break;
				case 3:
					Intent aboutChildIntent = getIntent().setClass(MyInfoFragmentActivity.this,
							AboutChildActivity.class);
					startActivity(aboutChildIntent);
					break;
				case 4:
					// This case reuses the launching intent in the same way, so the group manager
					// receives the original extras.
					Intent qinRenTuanIntent = getIntent();
					qinRenTuanIntent.setClass(MyInfoFragmentActivity.this,QinRenTuanManagerHaveActiviy.class);
					startActivity(qinRenTuanIntent); 
					break;
				case 5:
					Intent yiLeYuanIntent = getIntent().setClass(MyInfoFragmentActivity.this,YiLeYuanManagerActivity.class);
					startActivity(yiLeYuanIntent); 
					break;
				case 6:
					Intent appealIntent = new Intent(MyInfoFragmentActivity.this, DealAppealListActivity.class);
					startActivity(appealIntent);
					break;
				case 7:
					updateApp();
					break;
				case 8:
					Intent backgroundIntent = new Intent(MyInfoFragmentActivity.this, ChangeHomeViewBackgroundActivity.class);
					startActivity(backgroundIntent);
					break;
				default:
					break;
				}
			} 
			else if ("2".equals(rolecode)) {
				switch (position) {
				case 0:
					Intent achievementIntent = getIntent().setClass(MyInfoFragmentActivity.this,
							ClickMySuccessResultActivity.class);
					startActivity(achievementIntent);
					break;
				case 1:
					Intent intent = getIntent().setClass(MyInfoFragmentActivity.this,
							DatumActivity.class);
					startActivity(intent);
					break;
				case 2:
					clickMyPromise();
					break;
				case 3:
					Intent appealIntent = new Intent(MyInfoFragmentActivity.this, DealAppealListActivity.class);
					startActivity(appealIntent);
					break;
				case 4:
					updateApp();
					break;
				case 5:
					Intent backgroundIntent = new Intent(MyInfoFragmentActivity.this, ChangeHomeViewBackgroundActivity.class);
					startActivity(backgroundIntent);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 功能：更新app.
	 */
	private void updateApp() {
		// Shows the installed versionCode in a toast before checking. If the package lookup fails,
		// the toast is skipped and the check still runs.
		try {
			int versionCode = getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
			ToastView.makeText(
					this,
					new StringBuilder().append(
							getResources().getString(
									R.string.title_spirit_your_current_version))
							.append("(").append(versionCode).append(")...")
							.toString()).show();
		} catch (PackageManager.NameNotFoundException e1) {
		}
		// The listener is set before forceUpdate so the check's result reaches it. Status 0 opens
		// the library's update dialog, and statuses 1–3 each show one message.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(
							MyInfoFragmentActivity.this, updateInfo);
					break;
				case 1: // has no update
					ToastView.makeText(
							MyInfoFragmentActivity.this,
							getResources()
									.getString(
											R.string.title_spirit_have_no_new_version))
							.show();
					break;
				case 2: // none wifi
					ToastView.makeText(
							MyInfoFragmentActivity.this,
							getResources().getString(
									R.string.title_spirit_have_no_wifi)).show();
					break;
				case 3: // time out
					ToastView.makeText(
							MyInfoFragmentActivity.this,
							getResources().getString(
									R.string.title_spirit_time_out)).show();
					break;
				}
			}
		});
		UmengUpdateAgent.forceUpdate(this);
	}

	/**
	 * 功能：点击我的约定.
	 */
	private void clickMyPromise() {
		// 如果是老师
		if ("2".equals(rolecode)) {
			// Teachers get two choices: option 0 fetches their students and opens a student
			// picker, and option 1 opens the promise screen with selectType 0.
			String[] items = getResources().getStringArray(
					R.array.spirit_teacher_person_array);
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									R.string.title_spirit_please_choose))
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								// A separate model with its own listener keeps this student list
								// out of the activity's shared OnMessageResponse. It casts the
								// payload to a student list without checking isSuccess.
								UserModel userModel = new UserModel(
										MyInfoFragmentActivity.this);
								userModel
										.addResponseListener(new BusinessResponse() {

											@Override
											public void OnMessageResponse(
													String url, Object json,
													boolean isSuccess) {
												List<Student> students = (List<Student>) json;
												showSelectChildrenDialog(students);
											}

										});
								userModel.getStudents(user.getUid() + "");
								break;
							case 1:
								Intent intent = new Intent(
										MyInfoFragmentActivity.this,
										MyPromiseActivity.class);
								intent.putExtra("selectType", 0);
								intent.putExtra("needGetUser", false);
								startActivity(intent);
								break;
							}
						}
					}).create();
			dialog.show();
		} else {
			// items stays null for any role other than "3" or "4".
			String[] items = null;
			if ("3".equals(rolecode)) {
				items = getResources().getStringArray(
						R.array.spirit_adult_person_array);
			} else if ("4".equals(rolecode)) {
				items = getResources().getStringArray(
						R.array.spirit_child_person_array);
			}
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									R.string.title_spirit_please_choose))
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								Intent intent = new Intent(
										MyInfoFragmentActivity.this,
										MyPromiseActivity.class);
								// selectType 1 is option 0. Role "3" opens the screen without
								// asking it to fetch a user, and role "4" asks it to fetch one.
								intent.putExtra("selectType", 1);
								if ("3".equals(rolecode)) {
									intent.putExtra("needGetUser", false);
								} else if ("4".equals(rolecode)) {
									intent.putExtra("needGetUser", true);
								}
								startActivity(intent);
								break;
							case 1:
								Intent intent2 = new Intent(
										MyInfoFragmentActivity.this,
										MyPromiseActivity.class);
								intent2.putExtra("selectType", 2);
								if ("3".equals(rolecode)) {
									// If the child has not loaded yet, the request is sent again
									// and the click returns. The getMyChild branch of
									// OnMessageResponse then opens this same screen with the same
									// extras.
									if (myChild == null) {
										isReGetChild = true;
										mUserModel.getMyChild(user.getUid()
												+ "");
										return;
									}
									intent2.putExtra("needGetUser", true);
									intent2.putExtra("myChild", myChild);
								} else if ("4".equals(rolecode)) {
									intent2.putExtra("needGetUser", false);
								}
								startActivity(intent2);
								break;
							case 2:
								// An empty list can mean the group never loaded or that no
								// teachers were left after filtering. Either way the group is
								// fetched again, and the teacher picker opens when the answer
								// arrives.
								if (mQunMembers == null
										|| mQunMembers.isEmpty()) {
									isReGetTeacher = true;
									if ("3".equals(user.getRolecode())) {
										mUserModel
												.getQinRenTuanInfo(user.getUid()
														+ "");
									} else if ("4".equals(user.getRolecode())) {
										mUserModel.getQinRenTuanInfo(user
												.getInvite_uid()
												+ "");
									}
								} else {
									showSelectTeacherDialog();
								}
								break;
							}
						}
					}).create();
			dialog.show();
		}
	}

	private void showSelectTeacherDialog() {
		// An empty name list means no teachers passed the filter in OnMessageResponse, so the user
		// sees a message instead of an empty picker.
		if (user_names == null || user_names.length == 0) {
			ToastUtil.show(this,
					getResources()
							.getString(R.string.title_spirit_have_no_teacher));
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(
								R.string.title_spirit_please_choose))
				.setIcon(android.R.drawable.ic_dialog_info)
				.setItems(user_names, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(MyInfoFragmentActivity.this,
								MyPromiseActivity.class);
						intent.putExtra("selectType", 0);
						intent.putExtra("needGetUser", true);
						// Works because user_names and mQunMembers share the same order. The
						// chosen member is copied into a User and sent with the child as the
						// promise partner.
						QunMember qunMem = mQunMembers.get(which);
						User teacher = new User();
						teacher.setUid(qunMem.getUid());
						teacher.setPetName(qunMem.getPetName());
						teacher.setNickName(qunMem.getNickname());
						teacher.setPhone(qunMem.getPhone());
						teacher.setRolecode(qunMem.getRolecode());
						teacher.setUsername(qunMem.getUsername());
						intent.putExtra("teacher", teacher);
						intent.putExtra("myChild", myChild);
						startActivity(intent);
					}
				})
				.setNegativeButton(
						getResources().getString(R.string.tip_cancel), null)
				.show();
	}

	private void showSelectChildrenDialog(final List<Student> students) {
		if (students == null || students.size() == 0) {
			ToastUtil.show(this,
					getResources()
							.getString(R.string.title_spirit_have_no_children));
			return;
		}
		// Names are taken in list order, so the picked row number indexes straight into students.
		String[] children_names = new String[students.size()];
		for (int i = 0; i < students.size(); i++) {
			Student student = students.get(i);
			children_names[i] = student.getNickName();
		}
		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(
								R.string.title_spirit_please_choose))
				.setIcon(android.R.drawable.ic_dialog_info)
				.setItems(children_names, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(MyInfoFragmentActivity.this,
								MyPromiseActivity.class);
						intent.putExtra("selectType", 2);
						intent.putExtra("needGetUser", true);
						// Only uid and nickname are copied into the User passed as "myStudent".
						Student student = students.get(which);
						User stu = new User();
						stu.setUid(student.getUid());
						stu.setNickName(student.getNickName());
						intent.putExtra("myStudent", stu);
						startActivity(intent);
					}
				})
				.setNegativeButton(
						getResources().getString(R.string.tip_cancel), null)
				.show();
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (dlg != null) {
			dlg.cancel();
		}
		// Responses are told apart by their url. This branch matches when the reported url is a
		// prefix of the fixed group-info address.
		if ("http://client.edu-app.example/ws/qun.do?action=getqun&uid={uid}".startsWith(url)) {
			if (isSuccess) {
				Qun q = (Qun)json;
				mQunMembers = q.getQusers();
				if (isMyFruit) {
					// Opens the achievements of the first member with role "4". If there is none,
					// it asks the user to add a child.
					for(QunMember qunMember:mQunMembers){
						if(qunMember.getRolecode().equals("4")){
							Intent intent = getIntent().setClass(
									MyInfoFragmentActivity.this,
									ClickMySuccessResultActivity.class);
							intent.putExtra("isChildZhanGuo", true);
							intent.putExtra("childuid", qunMember.getUid());
							startActivity(intent);
							return;
						}
					}
					ToastUtil.show(this, getResources().getString(R.string.title_spirit_add_children));
					return;
				}
				// 只保留除自己以外、有称呼的老师
				for (Iterator<QunMember> iterator = mQunMembers.iterator(); iterator
						.hasNext();) {
					QunMember tmpQunMember = iterator.next();
					if (tmpQunMember.getUid() == user.getUid()
							|| (!("2".equals(tmpQunMember.getRolecode())) || TextUtils
									.isEmpty(tmpQunMember.getPetName()))) {
						iterator.remove();
					}
				}
				// Rebuilt after filtering so that user_names[i] always names mQunMembers.get(i).
				user_names = new String[mQunMembers.size()];
				for (int i = 0; i < mQunMembers.size(); i++) {
					QunMember tmpQunMember = mQunMembers.get(i);
					user_names[i] = tmpQunMember.getPetName();
				}
				if (isReGetTeacher) {
					isReGetTeacher = false;
					showSelectTeacherDialog();
				}
			} else {
				if (isMyFruit) {
					ToastUtil.show(MyInfoFragmentActivity.this, getResources().getString(R.string.tip_network_weak));
				} else {
					// The failure message appears only when a tap is waiting; background loads
					// fail silently.
					if (isReGetTeacher) {
						isReGetTeacher = false;
						ToastUtil.show(this, getResources()
								.getString(R.string.title_spirit_have_no_teacher));
					}
				}
			}
		} else if (url.startsWith(UrlConstant.getMyChild)) {
			// Stores the child on every successful answer. It opens the child-promise screen only
			// when a tap was waiting on it.
			if (isSuccess) {
				ResponseMsg<User> resp = (ResponseMsg<User>) json;
				myChild = resp.getT();
				if (isReGetChild) {
					isReGetChild = false;
					if (myChild != null) {
						Intent intent2 = new Intent(MyInfoFragmentActivity.this,
								MyPromiseActivity.class);
						intent2.putExtra("selectType", 2);
						intent2.putExtra("needGetUser", true);
						intent2.putExtra("myChild", myChild);
						startActivity(intent2);
					} else {
						ToastUtil.show(this, getResources()
								.getString(R.string.title_spirit_have_no_chidlren_and_add));
					}
				}
			} else {
				if (isReGetChild) {
					isReGetChild = false;
					ToastUtil.show(this, getResources()
							.getString(R.string.title_spirit_have_no_chidlren_and_add));
				}
			}
		}else if(UrlConstant.getWaitingDealAppealNum.endsWith(url)){
			if (isSuccess) {
				ResponseMsg<Integer> appealAmount = (ResponseMsg<Integer>) json;
				// The count goes onto the appeal item's hint. For example, with role "3" and a
				// count of 5, item 6 shows "5", and with role "2" item 3 shows it.
				int appealNums=appealAmount.getT();
				if(mHomeItemAdapter==null){
					return;
				}
				if(appealNums>=0 && !"4".equals(rolecode)){
					// 在“处理申诉”项上显示待处理数
					if ("3".equals(rolecode)) {
						HomeItemAdapter.HomeItem hi=mHomeItemAdapter.getItem(6);
						hi.itemHint=String.valueOf(appealNums);
						mHomeItemAdapter.notifyDataSetChanged();
					}
					else {
						HomeItemAdapter.HomeItem hi=mHomeItemAdapter.getItem(3);
						hi.itemHint=String.valueOf(appealNums);
						mHomeItemAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// A failed count request is sent again at once, with no delay or retry limit.
				getWaitingDealAppealNum();
			}
		}
	}
}
