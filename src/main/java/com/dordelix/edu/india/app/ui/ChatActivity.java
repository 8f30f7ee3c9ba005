/*
 * Binds to ConnectServerService, listens for chat broadcasts, and reports each lifecycle step to
 * StarApplication. onCreate starts the bind first, then init reads screen metrics, registers the
 * broadcast receiver, attaches this activity to a HouseInfoMode and opens the xUtils database.
 * When the binding connects, the service's init, groupChat and aloneChat run in that order. An
 * online broadcast requests house info and offline chat for the user's uid; any other USER_LINE
 * value goes to receiveUserChat. onDestroy unregisters the receiver, closes the chat binding,
 * unbinds and detaches from HouseInfoMode.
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
import com.dordelix.edu.india.app.service.ConnectServerService;
import com.dordelix.edu.india.app.service.IBindingChat;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToolsKit;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends FragmentActivity implements BusinessResponse {
  /**
   * Created in init with this activity registered as its response listener; the receiver calls it
   * for house info and offline chat.
   */
  protected HouseInfoMode mHouseInfoMode;

  protected List<Message> mMessages = new ArrayList<Message>();

  /**
   * Density and the two pixel sizes below are filled once in init from the default display.
   */
  protected float mDensity;

  protected int mScreenWidth;

  protected int mScreenHeight;

  /**
   * Created in init with transactions allowed; requestQunHistory queries QunChat rows from it.
   */
  protected DbUtils db;

  /**
   * Current user's id from DataUtils.getUser, set in init and used as the filter for queries and
   * HouseInfoMode requests.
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
    // The connection callback is delivered on the main thread only after onCreate returns, so init
    // has finished before onServiceConnected runs.
    startService();
    init();
    // Assigned after init; every lifecycle override below dereferences it.
    mApplication = (StarApplication) getApplication();
    mApplication.onActivityCreated(this, savedInstanceState);
  }

  /**
   * Each lifecycle override calls super first, then reports the same event to StarApplication.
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
    // onDestroy unregisters this receiver, so it is live for the whole activity lifetime.
    registerReceiver(mFragmentBroadcastReceiver, filter);

    // The user is dereferenced for its uid, so a stored user must exist when this screen opens.
    User user = DataUtils.getUser(this);
    mHouseInfoMode = new HouseInfoMode(this);
    mHouseInfoMode.addResponseListener(this);
    uid = user.getUid();
    db = DbUtils.create(this);
    db.configAllowTransaction(true);
    db.configDebug(true);
  }
  /**
   * Set when the service connects and cleared on disconnect; onDestroy calls close only while it
   * is non-null.
   */
  protected IBindingChat mIBindingChat = null;
  /**
   * Also acts as the bound flag: stopService unbinds only while it is non-null and then clears it,
   * so a second call does nothing.
   */
  private ServiceConnection mServiceConnection = new ServiceConnection() {

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Log.d("@@@", "quitted");
      mIBindingChat = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // Wraps the binder for calls. A RemoteException from any of the three setup calls skips the
      // rest and is only printed.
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
    // The action is the service class name, so it resolves only to a service in this package that
    // declares that action.
    Intent intent = new Intent(ConnectServerService.class.getName());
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
    // Order: receiver off, then close on the remote binding while it is still bound, then unbind,
    // then remove the listener.
    super.onDestroy();
    mApplication.onActivityDestroyed(this);
    try {
      Log.e("@@@", "onDestroy--1");
      unregisterReceiver(mFragmentBroadcastReceiver);
      if(mIBindingChat != null) {
        mIBindingChat.close();
      }
      stopService();
      Log.e("@@@", "onDestroy--2");
      mHouseInfoMode.removeResponseListener(this);
    } catch(RemoteException e) {
      Log.e("@@@", "onDestroy--" + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Uses the focused view's window token; HIDE_NOT_ALWAYS keeps the keyboard if the user
   * explicitly forced it open.
   */
  protected void hideKeyBoard() {
    ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
        ChatActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  protected ChatAdapter mAdapter;

  private int FLAGCASE = -1;

  /**
   * Empty here; it is the BusinessResponse callback for the listener registered in init.
   */
  @Override
  public void OnMessageResponse(String url, Object jo, boolean isOk) {
  }

  /**
   * Empty here; the receiver passes any USER_LINE value other than online, including -1 when the
   * extra is absent.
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
      // -1 is the value used when the broadcast carries no USER_LINE extra.
      int l = intent.getIntExtra("USER_LINE", -1);
      if(l == ConnectServerService.USER_LINE_ONLINE) {
        mHouseInfoMode.getHouseInfos(uid);
        mHouseInfoMode.getOfflineChat(uid);
      } else {
        receiveUserChat(intent, l);
      }
    }
  }
}
