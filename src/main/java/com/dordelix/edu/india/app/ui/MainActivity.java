/*
 * Builds a two-tile home grid, checks for app updates and sends taps either to a web page for the
 * current youth activity or to HomeActivity. onCreate reads the installed versionCode and the
 * version stored on the cached user, requests the current activity through UserModel, and starts
 * the float-window service. OnMessageResponse later fills in youngAct and tile 0's caption, which
 * the tile 0 click depends on. Two receivers registered in onCreate handle separate broadcasts:
 * one hides the floating window when system dialogs close, and one opens a shutdown screen when a
 * private broadcast arrives. onBackPressed and onDestroy remove these registrations.
 */
package com.dordelix.edu.india.app.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.adapter.HomeItemAdapter;
import com.dordelix.edu.india.app.floatwindow.FloatWindowService;
import com.dordelix.edu.india.app.floatwindow.MyWindowManager;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.pojo.YoungActivity;
import com.dordelix.edu.india.app.service.TimeControlService;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements BusinessResponse {
    protected static final String TAG = MainActivity.class.getSimpleName();

    @ViewInject(R.id.GridView01)
    private GridView gv;

    private HomeItemAdapter gvAdapter;

    /**
     * Both versions are kept as decimal strings and compared with Integer.valueOf in itemClick.
     * localVersion stays null if the package lookup fails.
     */
    private String localVersion;
    private String appVersion;

    /**
     * A provider that declares this permission as its read or write permission is taken as the
     * launcher settings provider. hasShortcut uses it to find the provider's authority.
     */
    private static final String READ_SETTINGS_PERMISSION = "com.android.launcher.permission.READ_SETTINGS";

    /**
     * This stays null until a successful response carries an activity. Until then, tapping tile 0
     * only shows a toast.
     */
    private YoungActivity youngAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The update check runs on any network, not just Wi-Fi, and forceUpdate starts it right
        // away with this activity as context.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.forceUpdate(this);
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

            @Override
            public void onClick(int status) {
                // Status 6 and status 7 both show the same update toast. Every other status is
                // ignored.
                switch (status) {
                    case 6:
                        ToastUtil.show(MainActivity.this, "请更新到最新版本");
                        break;
                    case 7:
                        ToastUtil.show(MainActivity.this, "请更新到最新版本");
                        break;
                    default:
                        break;
                }
            }

        });

        setContentView(R.layout.activity_main_home);
        // Injection has to come after setContentView so that the annotated gv field can be found
        // in the inflated layout.
        ViewUtils.inject(this);
        //获取版本
        try {
            // The versionCode is converted to a string so that itemClick can compare it with the
            // server-side appVersion string.
            localVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //获取的有效版本
        User user = DataUtils.getUser(this);
        appVersion = user.getApp_version();

        // Item order matters, because positions 0 and 1 are the two cases that itemClick handles.
        List<HomeItemAdapter.HomeItem> homeItems = new ArrayList<HomeItemAdapter.HomeItem>(6);
        homeItems.add(new HomeItemAdapter.HomeItem(R.drawable.qingchunhui_icon, "青春汇", null));
        homeItems.add(new HomeItemAdapter.HomeItem(R.drawable.xingdao_icon, "星道教育", null));
        gvAdapter = new HomeItemAdapter(this, homeItems);
        gv.setAdapter(gvAdapter);

        // The caption is changed after the adapter is attached, so notifyDataSetChanged is needed
        // to redraw the tile.
        gvAdapter.getItem(1).itemHuoDongTextLeft = "星道礼物";
        gvAdapter.notifyDataSetChanged();

        UserModel userModel = new UserModel(mContext);
        userModel.addResponseListener(this);
        // The result arrives asynchronously in OnMessageResponse, which is registered as a
        // listener on the line above.
        userModel.getCurrentYoungActivity();

        // Only users whose role code is the string "4" start TimeControlService.
        if ("4".equals(user.getRolecode())) {
            startService(new Intent(this, TimeControlService.class));
        }
        //启动并显示悬浮窗口
        floatWindowServiceIntent = new Intent(this, FloatWindowService.class);
        startService(floatWindowServiceIntent);
        //添加home事件监听器
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        mAutoShutdownReceiver = new AutoShutdownReceiver();
        IntentFilter filter = new IntentFilter(AutoShutdownReceiver.ACTION_SHUT_DOWN);
        // The receiver only accepts broadcasts from senders that hold
        // HomeActivity.BROADCAST_PERMISSION.
        registerReceiver(mAutoShutdownReceiver, filter, HomeActivity.BROADCAST_PERMISSION, null);
    }

    @OnItemClick(R.id.GridView01)
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, if appVersion is "12" and localVersion is "10", then 12 > 10, so the toast
        // shows and navigation is blocked. Equal or lower values go on to the switch.
        if (Integer.valueOf(appVersion) > Integer.valueOf(localVersion)) {
            ToastUtil.show(this, "请更新到最新版本");
        } else {
            switch (position) {
                case 0:
                    // 我眼中的春节
                    Log.i(TAG, "======>>>进入-->>我眼中的春节");
                    if (youngAct != null) {
                        Intent intent = new Intent();
                        String postHobby = "http://client.edu-app.example/ws/bbsws.do?topicid={topicid}&action=postpageHobby";
                        // The {topicid} placeholder is replaced with the activity's post id, so a
                        // post id of 57 gives topicid=57.
                        postHobby = postHobby.replace("{topicid}", String.valueOf(youngAct.getPostId()));

                        intent.putExtra("huoDongUrl", postHobby);
                        intent.setClass(MainActivity.this, HuoDongWebViewActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(mContext, "当前没有活动");
                    }
                    break;
                case 1:
                    Log.i(TAG, "======>>>进入-->>星道教育主页");
                    // The shortcut is only added when the launcher query finds no favorite with
                    // this title. Because hasShortcut returns false when it finds no provider
                    // authority, the install broadcast is sent on every tap on such launchers.
                    if(!hasShortcut(this, getString(R.string.xingdao_usage))) {
                        createShortcut();
                    }
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Sends the launcher's install-shortcut broadcast. The shortcut starts StarShineUsageActivity
     * as a MAIN/LAUNCHER entry, and "duplicate" set to false asks the launcher not to add a second
     * copy.
     */
    private void createShortcut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式的标题
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.xingdao_usage));
        shortcut.putExtra("duplicate", false);
        // 快捷方式的动作
        Intent respondIntent = new Intent(getApplicationContext(), StarShineUsageActivity.class);
        respondIntent.setAction(Intent.ACTION_MAIN);
        respondIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, respondIntent);
        // 快捷方式的图标
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.logo_starshine_usage);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        sendBroadcast(shortcut);
    }

    /**
     * Queries the launcher's favorites table for rows whose title matches, and returns true when
     * at least one row exists. It returns false when no provider holds the settings permission or
     * when the query returns a null cursor.
     */
    public boolean hasShortcut(Context context, String title) {
        boolean result = false;
        String AUTHORITY = getAuthorityFromPermission(context, READ_SETTINGS_PERMISSION);
        Log.i(TAG, "AUTHORITY======>>>" + AUTHORITY);
        if (AUTHORITY == null) {
            result = false;
            return result;
        }
        String url = null;
        if (AUTHORITY == null) {
            if (Build.VERSION.SDK_INT < 8) {
                url = "content://com.android.launcher.settings/favorites?notify=true";
            } else {
                url = "content://com.android.launcher2.settings/favorites?notify=true";
            }
        } else {
            url = "content://"+AUTHORITY+"/favorites?notify=true";
        }

        final Uri CONTENT_URI = Uri.parse(url);
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, new String[] { "title"}, "title=?", new String[] { title }, null);

        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }
        if (cursor != null) {
            // The cursor is closed on every non-null path, including when it has rows.
            cursor.close();
        }
        return result;
    }

    /**
     * Scans the providers of every installed package and returns the authority of the first one
     * whose read or write permission equals the given permission. It returns null for an empty
     * permission or when no provider matches.
     */
    private String getAuthorityFromPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return null;
        }
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos == null) {
            return null;
        }
        for (PackageInfo info : packInfos) {
            ProviderInfo[] providers = info.providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (permission.equals(provider.readPermission)) {
                        return provider.authority;
                    }
                    if (permission.equals(provider.writePermission)) {
                        return provider.authority;
                    }
                }
            }
        }
        return null;
    }

    private String obtatinAppName(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // Returns the application's display label, and throws NameNotFoundException when the
        // package lookup fails.
        return pm.getApplicationLabel(appInfo).toString();
    }

    /**
     * When this is true, the next back press exits. A timer clears it 3000 ms after the first
     * press.
     */
    boolean exitFlag = false;

    @Override
    public void onBackPressed() {
        if (exitFlag) {
            // The small window is hidden and its static reference cleared before the service is
            // stopped, so the floating view does not stay on screen.
            if (MyWindowManager.smallWindow != null) {
                MyWindowManager.smallWindow.setVisibility(View.GONE);
                MyWindowManager.smallWindow = null;
                stopService(floatWindowServiceIntent);
            }
            if (mHomeKeyEventReceiver != null) {
                unregisterReceiver(mHomeKeyEventReceiver);
                // The field is set to null so that onDestroy skips a second unregister.
                mHomeKeyEventReceiver = null;
            }

            finish();
        } else {
            exitFlag = true;
            ToastUtil.show(this, "再按一次退出应用");
            // The TimerTask runs on the Timer's own thread and clears the flag there after 3000
            // ms.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    exitFlag = false;
                }
            }, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHomeKeyEventReceiver != null) {
            unregisterReceiver(mHomeKeyEventReceiver);
        }
        // The shutdown receiver is registered only in onCreate and removed only here.
        unregisterReceiver(mAutoShutdownReceiver);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Only the current-youth-activity response is handled. On success the payload is a
        // ResponseMsg, and its title becomes tile 0's caption.
        if ("http://client.edu-app.example/ws/bbsws.do?action=getCurrentYoungActivity".equals(url)) {
            if (isSuccess) {
                ResponseMsg<YoungActivity> resp = (ResponseMsg<YoungActivity>) json;
                youngAct = resp.getT();
                if (youngAct != null && gvAdapter!= null) {
                    HomeItemAdapter.HomeItem homeItem = gvAdapter.getItem(0);
                    homeItem.itemHuoDongTextLeft = youngAct.getTitle();
                    gvAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, for example on a Home
     * press. The window is made INVISIBLE but kept, so it can be shown again.
     */
    BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        @Override
         public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                Log.i(TAG, "======>>>mHomeKeyEventReceiver ======>>>onReceive");
                if (MyWindowManager.smallWindow != null) {
                    MyWindowManager.smallWindow.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
    Intent  floatWindowServiceIntent;

    /**
     * Opens an explicit activity in another package by its component name. startActivity throws
     * ActivityNotFoundException if that package is not installed.
     */
    private void shutdown() {
        ComponentName componentName = new ComponentName("com.android.CustSysShutdown", "com.android.CustSysShutdown.MainActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        startActivity(intent);
    }

    /**
     * This is an inner class rather than a static one, so that onReceive can call the enclosing
     * activity's shutdown().
     */
    public class AutoShutdownReceiver extends BroadcastReceiver {
        public static final String ACTION_SHUT_DOWN = "com.dordelix.edu.india.app.action.SHUT_DOWN";
        public final String TAG = AutoShutdownReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SHUT_DOWN.equals(intent.getAction())) {
                Log.i(TAG, "MainActivity======>>>get the receiver from shutdown command");
                shutdown();
            }
        }
    }

    /**
     * Created and registered in onCreate, and unregistered in onDestroy.
     */
    private AutoShutdownReceiver mAutoShutdownReceiver;
}
