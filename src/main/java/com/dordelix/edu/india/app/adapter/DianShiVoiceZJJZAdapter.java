/*
 * Extends the video list adapter by replacing its click handling. A tap on the cover counts a play
 * and plays; a tap on the download button counts a download and then either plays the local copy
 * or starts a download; the flower button sends a flower for the current user. Downloads write to
 * a temporary .bak file under external storage, track progress in a dialog that back and outside
 * taps cannot dismiss, and rename the file when done. The minutes set through setVoiceTime are
 * added to every play intent.
 */
package com.dordelix.edu.india.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.SpecVideoMode;
import com.dordelix.edu.india.app.ui.SpecVideoPlayActivity;

import java.io.File;
import java.io.IOException;

/**
 * 专家讲座 / 电视电影的视频列表：和 SpecVideoAdapter 一样（播放、下载、送花），
 * 另外把孩子还能看视频的分钟数 voiceTime 带给 SpecVideoPlayActivity（"voiceTime"，
 * 以及同样长的倒计时秒数 "timeToCountDown"）。
 */
public class DianShiVoiceZJJZAdapter extends SpecVideoAdapter {

	/** 孩子还能看视频的分钟数，null 表示不限 */
	String voiceTime;
	/**
	 * Assigned when a download dialog is built and read by the download's progress callback.
	 */
	private ProgressBar pBar;
	private TextView pBar_progressTxt;

	public DianShiVoiceZJJZAdapter(Context context, UserModel umodel) {
		super(context, umodel);
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	private static File localFile(SpecVideoMode specVideoMode) {
		// Resolves the video's relative url under the external storage root, e.g. url videos/a.mp4
		// gives <storage>/videos/a.mp4; a file at this path marks a finished download.
		return new File(Environment.getExternalStorageDirectory() + "/" + specVideoMode.getUrl());
	}

	private void play(SpecVideoMode specVideoMode) {
		Intent intent = new Intent();
		intent.setClass(context, SpecVideoPlayActivity.class);
		intent.putExtra("videoAbsoluteUrl", specVideoMode.getAbsoluteUrl());
		intent.putExtra("videoUrl", specVideoMode.getUrl());
		if (voiceTime != null) {
			intent.putExtra("voiceTime", voiceTime);
			// The minutes are also passed as seconds, e.g. voiceTime "30" gives timeToCountDown
			// 1800; a value that is not a whole number makes parseInt throw NumberFormatException.
			intent.putExtra("timeToCountDown", Integer.parseInt(voiceTime) * 60);
		}
		((Activity) context).startActivityForResult(intent, 0);
	}

	@Override
	public void viewOnClick(final SpecVideoMode specVideoMode, View view) {
		// The listener is installed on the view passed in and dispatches on its id, so one method
		// serves the cover, download and flower views.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.adapter_specvideo_head) {
					// The cover tap sends 0 here and the download tap sends 1, so the two are
					// counted apart.
					umodel.countMedia(specVideoMode.getId(), 0);
					play(specVideoMode);
				} else if (v.getId() == R.id.adapter_specvideo_down_btn) {
					umodel.countMedia(specVideoMode.getId(), 1);
					// Only a file at the final path counts as downloaded; a leftover .bak does
					// not, so a broken transfer is fetched again.
					if (localFile(specVideoMode).exists()) {
						play(specVideoMode);
					} else if (isInsideStorage(specVideoMode.getUrl())) {
						download(specVideoMode);
					}
				} else if (v.getId() == R.id.adapter_specvideo_flow_btn) {
					umodel.specVideoFlower(specVideoMode, "" + user.getUid());
				}
			}
		});
	}

	/** 下载到 <url>.bak，完成后改名为 <url>；对话框显示进度，"取消"停止下载 */
	private void download(final SpecVideoMode specVideoMode) {
		// Writing to url plus .bak means the final path appears only after a full transfer. The
		// third argument lets xUtils resume a partial .bak left by an earlier attempt.
		final File bak = new File(localFile(specVideoMode).getPath() + ".bak");
		final HttpHandler<File> handler = new HttpUtils().download(specVideoMode.getAbsoluteUrl(), bak.getPath(), true,
				false, new RequestCallBack<File>() {
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						// Computed in float so the division does not truncate to 0, e.g. 3 of 12
						// MB gives 25; a total of 0 gives infinity or NaN, which the int cast
						// turns into Integer.MAX_VALUE or 0.
						int mProgress = (int) ((float) current / total * 100);
						pBar_progressTxt.setText(mProgress + "%");
						pBar.setProgress(mProgress);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// Renaming puts the file where the exists check looks, so the next tap on
						// the download button plays it instead of downloading.
						bak.renameTo(localFile(specVideoMode));
						notifyDataSetChanged();
						alertDialog.cancel();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the .bak is left in place, the list is redrawn and the dialog
						// closes.
						notifyDataSetChanged();
						alertDialog.cancel();
					}
				});
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_hoprogress, null);
		pBar_progressTxt = (TextView) view.findViewById(R.id.upFile_jdTxt);
		pBar = (ProgressBar) view.findViewById(R.id.upFile_PBar);
		// The positive button and the cancel listener both stop the transfer through the handler
		// created above.
		alertDialog = new AlertDialog.Builder(context).setView(view).setTitle("视频正在下载中")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.stop();
					}
				}).create();
		// Back and outside taps cannot close the dialog, so it closes only through its button or
		// the download callbacks.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		// Runs when the callbacks call cancel(); the positive button dismisses instead of
		// cancelling, which is why it stops the handler itself.
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				handler.stop();
			}
		});
	}

	/**
	 * Rejects paths that leave the storage root, e.g. ../x resolves above it. Comparing canonical
	 * paths against the root plus a separator also rejects the root itself and a sibling whose
	 * name only starts with the root's name. A null path or an IOException gives false.
	 */
	private static boolean isInsideStorage(String relativePath) {
		if (relativePath == null) {
			return false;
		}
		try {
			String base = Environment.getExternalStorageDirectory().getCanonicalPath();
			String target = new File(Environment.getExternalStorageDirectory() + "/" + relativePath).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
