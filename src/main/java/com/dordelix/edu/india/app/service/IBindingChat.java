/*
 * Hand-written binder interface for the chat service, with four calls that take no arguments. Stub
 * is the service side: it decodes transaction codes in onTransact and calls the matching method.
 * Proxy is the client side: it wraps a remote IBinder and turns each method into a synchronous
 * transaction. asInterface picks the Stub itself when it lives in the same process and a Proxy
 * when it does not.
 */
package com.dordelix.edu.india.app.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 聊天服务的绑定接口（按 AIDL 生成代码的样子手写）: 连上服务, 收群聊, 收单聊, 断开.
 * 聊天界面用 IBindingChat.Stub.asInterface(binder) 拿到它.
 */
public interface IBindingChat extends IInterface {

	void init() throws RemoteException;

	void groupChat() throws RemoteException;

	void aloneChat() throws RemoteException;

	void close() throws RemoteException;

	/** 服务端: 服务的 onBind 交出它的子类; 同进程时 asInterface 直接交回它, 跨进程时交回 Proxy. */
	public static abstract class Stub extends Binder implements IBindingChat {

		private static final String DESCRIPTOR = "com.dordelix.edu.india.app.service.IBindingChat";

		/**
		 * Stub and Proxy share these codes, so adding a method needs a new code here, a case in
		 * onTransact and a Proxy method, all in step.
		 */
		static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_groupChat = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_aloneChat = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			// Registering the descriptor lets queryLocalInterface on this binder return the Stub
			// itself, which is what makes asInterface skip the Proxy in the same process.
			attachInterface(this, DESCRIPTOR);
		}

		public static IBindingChat asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A non-null result means the binder lives in this process and its methods can be
			// called directly. Otherwise calls must be sent as transactions through a Proxy.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IBindingChat) {
				return (IBindingChat) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// The system sends this code to ask for the interface name, and the reply is the
			// descriptor.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_init:
				// Checks the interface token the Proxy wrote first. A caller using another
				// descriptor gets a SecurityException instead of reaching the method.
				data.enforceInterface(DESCRIPTOR);
				init();
				reply.writeNoException();
				return true;
			case TRANSACTION_groupChat:
				data.enforceInterface(DESCRIPTOR);
				groupChat();
				reply.writeNoException();
				return true;
			case TRANSACTION_aloneChat:
				data.enforceInterface(DESCRIPTOR);
				aloneChat();
				reply.writeNoException();
				return true;
			case TRANSACTION_close:
				data.enforceInterface(DESCRIPTOR);
				close();
				reply.writeNoException();
				return true;
			}
			// Codes not handled here go to Binder's default handling, which reports them as not
			// handled.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBindingChat {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			private void call(int code) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Flag 0 makes this a two-way call: the thread waits until the service's
					// onTransact has run and written its reply.
					mRemote.transact(code, data, reply, 0);
					// Rethrows any exception the service side wrote into the reply. After
					// writeNoException it returns normally.
					reply.readException();
				} finally {
					// The finally block returns both parcels to the pool even when transact or
					// readException throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void init() throws RemoteException {
				call(TRANSACTION_init);
			}

			@Override
			public void groupChat() throws RemoteException {
				call(TRANSACTION_groupChat);
			}

			@Override
			public void aloneChat() throws RemoteException {
				call(TRANSACTION_aloneChat);
			}

			@Override
			public void close() throws RemoteException {
				call(TRANSACTION_close);
			}
		}
	}
}
