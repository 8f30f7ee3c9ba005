/*
 * Bound service that downloads the files of list rows and reports each download to one registered
 * listener. startDownFile keys an xUtils download by its URL in mHandlers, writes it to a .tmp
 * file and renames that file on success. stopDownFile takes a download out by URL. The listener
 * must be set through setRegisterUpDateInterfaceAndDown before any download starts, because every
 * callback calls it without a null check.
 */
package com.dordelix.edu.india.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台下载文件（听歌世界的歌曲）：先下载到 <保存路径>.tmp，完成后改名为保存路径。
 * 进度、完成、失败通过注册的 RegisterUpDateInterface 在主线程告诉界面。
 */
public class DownFileService extends Service {

	private final DownFileBind mBind = new DownFileBind();
	/** 下载地址 → 正在进行的下载 */
	private final Map<String, HttpHandler<File>> mHandlers = new HashMap<String, HttpHandler<File>>();
	/**
	 * Only one listener is kept; registering again replaces it for all downloads in progress.
	 */
	private RegisterUpDateInterface mRegisterUpDateInterface;

	public interface RegisterUpDateInterface {
		void onStart();

		void onLoading(ListViewItemViewModel listViewItemViewModel);

		void onSuccess(ListViewItemViewModel listViewItemViewModel);

		void onFailure(ListViewItemViewModel listViewItemViewModel);
	}

	public class DownFileBind extends Binder {
		public DownFileService getService() {
			return DownFileService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBind;
	}

	public void setRegisterUpDateInterfaceAndDown(RegisterUpDateInterface registerUpDateInterface) {
		mRegisterUpDateInterface = registerUpDateInterface;
	}

	public void startDownFile(final ListViewItemViewModel model) {
		final String url = model.getDownFileUrl();
		// Writing to a separate .tmp path means the final file appears only once the download
		// completes, so a half-finished file is never found at the save path.
		final File tmp = new File(model.getSaveFilePath() + ".tmp");
		// The two flags ask xUtils to resume a partial .tmp file already on disk and not to rename
		// the target from the server's file name.
		HttpHandler<File> handler = new HttpUtils().download(url, tmp.getPath(), true, false, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				mRegisterUpDateInterface.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Integer percent, for example total 2000 and current 500 gives 500*100/2000 = 25,
				// shown as "25%". An unknown length (total 0) shows "0%" and so avoids dividing by
				// zero.
				model.setProgressStr((total > 0 ? current * 100 / total : 0) + "%");
				mRegisterUpDateInterface.onLoading(model);
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// The entry leaves the map before the rename, so a stopDownFile for this URL
				// afterwards finds nothing and does nothing.
				mHandlers.remove(url);
				tmp.renameTo(new File(model.getSaveFilePath()));
				mRegisterUpDateInterface.onSuccess(model);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				mHandlers.remove(url);
				mRegisterUpDateInterface.onFailure(model);
			}
		});
		// Entries are keyed by URL, so starting the same URL again replaces the earlier handler in
		// the map, and stopDownFile then reaches only the newest one.
		mHandlers.put(url, handler);
	}

	public void stopDownFile(String url) {
		// Removing first and then stopping keeps the map free of stopped downloads; an unknown URL
		// gives null and is ignored.
		HttpHandler<File> handler = mHandlers.remove(url);
		if (handler != null) {
			handler.stop();
		}
	}
}
