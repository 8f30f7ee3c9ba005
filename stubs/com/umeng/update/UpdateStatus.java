// Plain stand-in for Umeng's UpdateStatus (the app-store update check is not rebuilt): the status
// codes UmengUpdateListener.onUpdateReturned receives, as the callers' switch comments give them.
package com.umeng.update;

public class UpdateStatus {
	public static final int Yes = 0;
	public static final int No = 1;
	public static final int NoneWifi = 2;
	public static final int Timeout = 3;
}
