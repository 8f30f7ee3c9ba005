/*
 * Binds to ConnectServerFDMBService, listens for chat broadcasts and reports each lifecycle step
 * to StarApplication. onCreate starts the bind before init, which stores screen metrics, registers
 * the chat receiver, attaches to HouseInfoMode and opens the xUtils database. The uid and database
 * are set up for the signed-in user. Once bound, the service's init, groupChat and aloneChat run
 * in order. A broadcast whose USER_LINE is online requests house info and offline chat. Other
 * values reach receiveUserChat. Teardown runs in onDestroy, where unbinding and listener removal
 * sit in a finally block.
 */
package com.dordelix.edu.india.app.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.dordelix.edu.india.app.StarApplication;
import com.dordelix.edu.india.app.adapter.ChatAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.HouseInfoMode;
import com.dordelix.edu.india.app.pojo.ChatEntity;
import com.dordelix.edu.india.app.pojo.Message;
import com.dordelix.edu.india.app.pojo.QunChat;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.service.ConnectServerFDMBService;
import com.dordelix.edu.india.app.service.IBindingChat;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToolsKit;

import java.util.ArrayList;
import java.util.List;

public class ChatTempFDMBActivity extends FragmentActivity implements BusinessResponse {
  /**
   * Built in init with this activity as listener; the receiver asks it for house info and offline
   * chat by uid.
   */
  protected HouseInfoMode mHouseInfoMode;

  protected List<Message> mMessages = new ArrayList<Message>();

  /**
   * Set once in init together with the pixel width and height below.
   */
  protected float mDensity;

  protected int mScreenWidth;

  protected int mScreenHeight;

  /**
   * Opened in init with transactions allowed; requestQunHistory reads QunChat rows filtered by
   * uid.
   */
  protected DbUtils db;

  /**
   * The signed-in user's id, read in init; every query and request here filters by it.
   */
  protected long uid;

  protected String mCameraImagePath;

  protected StarApplication mApplication;

	ChatEntity mChatEntity;

  private FragmentBroadcastReceiver mFragmentBroadcastReceiver;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 去掉title
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Binding is asynchronous and its callback comes on the main thread after onCreate returns, so
    // init is complete by then.
    startService();
    init();
    // Set after init; all lifecycle overrides below use it.
    mApplication = (StarApplication) getApplication();
    mApplication.onActivityCreated(this, savedInstanceState);
  }

  /**
   * Each override runs super, then passes the same event to StarApplication.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mApplication.onActivitySaveInstanceState(this, outState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    mApplication.onActivityStarted(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mApplication.onActivityResumed(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    mApplication.onActivityPaused(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    mApplication.onActivityStopped(this);
  }
  
  public ChatEntity getChatEntity() {
      return mChatEntity;
  }

  private void init() {
    // 获取屏幕的宽和高
    DisplayMetrics metric = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metric);
    mScreenWidth = metric.widthPixels;
    mScreenHeight = metric.heightPixels;
    mDensity = metric.density;
    mFragmentBroadcastReceiver = new FragmentBroadcastReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.dordelix.edu.india.app.chat.broadcast.action");
    filter.addCategory("com.dordelix.edu.india.app.chat.broadcast.activity.category");
    // Stays registered until onDestroy unregisters it.
    registerReceiver(mFragmentBroadcastReceiver, filter);

    // Its uid is read directly, so a stored user is required before this activity starts.
    User user = DataUtils.getUser(this);
    mHouseInfoMode = new HouseInfoMode(this);
    mHouseInfoMode.addResponseListener(this);
    uid = user.getUid();
    db = DbUtils.create(this);
    db.configAllowTransaction(true);
    db.configDebug(true);
  }
  /**
   * Non-null only between onServiceConnected and onServiceDisconnected; onDestroy checks it before
   * close.
   */
  protected IBindingChat mIBindingChat = null;
  /**
   * Nulled by stopService after unbinding, which makes a repeated stopService a no-op.
   */
  private ServiceConnection mServiceConnection = new ServiceConnection() {

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Log.d("@@@", "quitted");
      mIBindingChat = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // A RemoteException from init, groupChat or aloneChat stops the remaining calls and is
      // printed.
      mIBindingChat = IBindingChat.Stub.asInterface(service);
      Log.d("@@@", "ok-->"+mIBindingChat);
      try {
        mIBindingChat.init();
        mIBindingChat.groupChat();
        mIBindingChat.aloneChat();
      } catch(RemoteException e) {
        e.printStackTrace();
      }     
    }
  };

  protected void startService() {
    // Action named after the service class; scoped to this package, it needs a service here
    // declaring that action.
    Intent intent = new Intent(ConnectServerFDMBService.class.getName());
    intent.setPackage(getPackageName()); // Android 5+ binds only explicit or package-bound intents
    bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
  }

  protected void stopService() {
    if(mServiceConnection != null) {
      unbindService(mServiceConnection);
      mServiceConnection = null;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mApplication.onActivityDestroyed(this);
    // The finally block runs on every exit from the try, including an unchecked exception from
    // unregisterReceiver, which still propagates afterwards.
    try {
      Log.e("@@@", "onDestroy--1");
      unregisterReceiver(mFragmentBroadcastReceiver);
      if(mIBindingChat != null) {
        // Called before unbinding. A RemoteException still unbinds and removes the listener.
        mIBindingChat.close();
      }
      Log.e("@@@", "onDestroy--2");
    } catch(RemoteException e) {
      Log.e("@@@", "onDestroy--" + e.getMessage());
      e.printStackTrace();
    } finally {
      stopService();
      mHouseInfoMode.removeResponseListener(this);
    }
  }

  /**
   * Hides the keyboard for the currently focused view's window, unless the user forced it open.
   */
  protected void hideKeyBoard() {
    ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
        ChatTempFDMBActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  protected ChatAdapter mAdapter;

  private int FLAGCASE = -1;

  /**
   * Empty here; BusinessResponse callback for the listener added in init.
   */
  @Override
  public void OnMessageResponse(String url, Object jo, boolean isOk) {
  }

  /**
   * Empty here; receives the intent and any USER_LINE value other than online, with -1 when the
   * extra is missing.
   */
  public void receiveUserChat(Intent i, int flag) {
  }

  public void requestQunHistory(String[] iqs) {
    try {
        int sq = iqs.length;
      for(int q = 0; q < sq; q++) {
        List<QunChat> mQunChats = db.findAll(Selector.from(QunChat.class).where("uid", "=", uid));
        if(!ToolsKit.isEmpty(mQunChats)) {
          mQunChats.get(0).getId();
        }
        Integer.parseInt(iqs[q]);
      }
    } catch(Exception e) {
      e.printStackTrace();

    }
  }

  private class FragmentBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Defaults to -1 when the broadcast has no USER_LINE extra.
      int l = intent.getIntExtra("USER_LINE", -1);
      if(l == ConnectServerFDMBService.USER_LINE_ONLINE) {
        mHouseInfoMode.getHouseInfos(uid);
        mHouseInfoMode.getOfflineChat(uid);
      } else {
        receiveUserChat(intent, l);
      }
    }
  }
}
