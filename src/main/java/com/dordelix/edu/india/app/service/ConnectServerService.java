/*
 * Chat service bound by the chat screens. It hands out a single binder whose init broadcasts that
 * the user is online. groupChat and aloneChat do nothing, and close stops the service.
 */
package com.dordelix.edu.india.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 聊天服务（ChatActivity 按 action = 类名绑定）. 连上（init）后广播 USER_LINE = 2（上线）,
 * 聊天界面收到后重新取房间信息和离线消息. 服务器没有实时推送, 群聊和单聊的消息都随离线消息取回.
 */
public class ConnectServerService extends Service {

	public static final String ACTION_CHAT = "com.dordelix.edu.india.app.chat.broadcast.action";
	public static final String CATEGORY_CHAT = "com.dordelix.edu.india.app.chat.broadcast.activity.category";
	public static final int USER_LINE_ONLINE = 2;

	private final IBindingChat.Stub mBinder = new IBindingChat.Stub() {
		@Override
		public void init() {
			// A receiver must match both this action and the category added next, or it will not
			// get the online notice.
			Intent intent = new Intent(ACTION_CHAT);
			intent.addCategory(CATEGORY_CHAT);
			intent.putExtra("USER_LINE", USER_LINE_ONLINE);
			sendBroadcast(intent);
		}

		@Override
		public void groupChat() {
			// 群聊消息随离线消息一起取回（见类说明）
		}

		@Override
		public void aloneChat() {
			// 单聊消息随离线消息一起取回（见类说明）
		}

		@Override
		public void close() {
			// stopSelf only ends the service's started state; while clients stay bound, Android
			// keeps the service alive until they unbind.
			stopSelf();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Every binding gets the same Stub instance, so all bound screens share one binder.
		return mBinder;
	}
}
