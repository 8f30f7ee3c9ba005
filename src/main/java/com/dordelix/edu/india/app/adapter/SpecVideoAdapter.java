/*
 * Lists video items with a title, description, flower count and image, and turns clicks into
 * playback, a download or a flower call through the supplied UserModel. The download button opens
 * the player when the file for getUrl() already exists under external storage. If the file is
 * missing, xUtils HttpUtils downloads it to a ".bak" file beside that path while a progress dialog
 * is shown, and the file is renamed when the download succeeds. The progress views and the dialog
 * are held in fields, so they always refer to the most recently opened dialog. clearAllDate
 * cancels that dialog, which stops the transfer through its cancel listener. The context must be
 * an Activity, because the click handler casts it to start the player.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.SpecVideoMode;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.ui.SpecVideoPlayActivity;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SpecVideoAdapter extends BaseAdapter {
	List<SpecVideoMode> specVideoModes = new ArrayList<SpecVideoMode>();
	Button playingBtn;
	int flag = 1;
	/**
	 * Null until the first download starts, then replaced by each new download dialog.
	 */
	AlertDialog alertDialog = null;
	Context context;
	/**
	 * Read once at construction; only its uid is used, for the flower call.
	 */
	User user;
	UserModel umodel;
	BitmapUtils bitmapUtils;
	private ProgressBar pBar;
	private TextView pBar_progressTxt;

	public SpecVideoAdapter(Context context, UserModel umodel) {
		this.context = context;
		// Creates both directories up front, each time an adapter is constructed.
		FileUtils.createDirFile(FileUtils.IMGPATH);
		FileUtils.createDirFile(FileUtils.AUDIOPATH);
		bitmapUtils = new BitmapUtils(context);
		this.user = DataUtils.getUser(context);
		this.umodel = umodel;
	}

	public void setSpecVideoModes(List<SpecVideoMode> specVideoModes) {
		// Clears the old list object and then adopts the caller's list itself, so
		// addSpecVideoModes later appends to the list the caller passed in.
		this.specVideoModes.clear();
		this.specVideoModes = specVideoModes;
	}

	public void addSpecVideoModes(List<SpecVideoMode> specVideoModes) {
		this.specVideoModes.addAll(specVideoModes);
	}

	@Override
	public int getCount() {
		return specVideoModes.size();
	}

	@Override
	public Object getItem(int position) {
		return specVideoModes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_specvideo, null);
			viewHold = new ViewHold();
			viewHold.title = (TextView) convertView
					.findViewById(R.id.adapter_specvideo_title);
			viewHold.insro = (TextView) convertView
					.findViewById(R.id.adapter_specvideo_instro);
			viewHold.playOrDown = (Button) convertView
					.findViewById(R.id.adapter_specvideo_down_btn);
			viewHold.flowBtn = (Button) convertView
					.findViewById(R.id.adapter_specvideo_flow_btn);
			viewHold.specVideoHead_Img = (ImageView) convertView
					.findViewById(R.id.adapter_specvideo_head);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		final SpecVideoMode specVideoMode = specVideoModes.get(position);

		viewHold.flowBtn.setText(String.valueOf(specVideoMode.getFlowers()));
		viewHold.title.setText(specVideoMode.getTitle());
		viewHold.insro.setText(specVideoMode.getVideoDesc());

		// Storage root, then "/", then the relative URL. For example, "v/a.mp4" becomes
		// <root>/v/a.mp4. The same path decides the label here, the click branch, and the target
		// of the download.
		File filePath = new File(Environment.getExternalStorageDirectory()
				+ "/" + specVideoMode.getUrl());
		if (filePath.exists()) {
			viewHold.playOrDown.setText(context.getResources().getString(
					R.string.haveDown));
		} else {
			viewHold.playOrDown.setText(context.getResources().getString(
					R.string.xiazai));
		}

		bitmapUtils.display(viewHold.specVideoHead_Img,
				specVideoMode.getAbsoluteImg());

		// One listener method serves all three views and branches on the clicked view's id.
		viewOnClick(specVideoMode, viewHold.playOrDown);
		viewOnClick(specVideoMode, viewHold.specVideoHead_Img);
		viewOnClick(specVideoMode, viewHold.flowBtn);
		return convertView;
	}

	public void viewOnClick(final SpecVideoMode specVideoMode, View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.adapter_specvideo_head) {
					// Tapping the image always opens the player with both URLs. The second
					// argument is 0 here and 1 for the download button.
					umodel.countMedia(specVideoMode.getId(), 0);
					Intent intent = new Intent();
					intent.setClass(context, SpecVideoPlayActivity.class);
					intent.putExtra("videoAbsoluteUrl",
							specVideoMode.getAbsoluteUrl());
					intent.putExtra("videoUrl", specVideoMode.getUrl());

					Activity ac = (Activity) context;
					ac.startActivityForResult(intent, 0);
				} else if (v.getId() == R.id.adapter_specvideo_down_btn) {
					umodel.countMedia(specVideoMode.getId(), 1);
					File filePath = new File(
							Environment.getExternalStorageDirectory() + "/"
									+ specVideoMode.getUrl());
					if (filePath.exists()) {
						Intent intent = new Intent();
						intent.setClass(context, SpecVideoPlayActivity.class);
						intent.putExtra("videoAbsoluteUrl",
								specVideoMode.getAbsoluteUrl());
						intent.putExtra("videoUrl", specVideoMode.getUrl());

						Activity ac = (Activity) context;
						ac.startActivityForResult(intent, 0);
					} else {
						// Paths that resolve outside the storage root end the click with no
						// message and no download.
						if (!isInsideStorage(specVideoMode.getUrl())) {
							return;
						}
						HttpUtils http = new HttpUtils();
						// Writes to the path plus ".bak", so the final name exists only after the
						// rename on success. Until then getView keeps showing the download label.
						final HttpHandler<File> handler = http.download(specVideoMode
								.getAbsoluteUrl(), Environment
								.getExternalStorageDirectory()
								+ "/"
								+ specVideoMode.getUrl() + ".bak", true, false,
								new RequestCallBack<File>() {

									@Override
									public void onStart() {
									}

									@Override
									public void onLoading(long total,
											long current, boolean isUploading) {
										// Uses float division so that partial progress does not
										// truncate to 0: 2500 of 10000 gives 25.
										int mProgress = (int) ((float) current
												/ total * 100);
										// Writes to the adapter fields, which point at the views
										// of the dialog built below.
										pBar_progressTxt.setText(mProgress
												+ "%");
										pBar.setProgress(mProgress);
									}

									@Override
									public void onSuccess(
											ResponseInfo<File> responseInfo) {
										// 下载成功
										File ff = new File(
												Environment
														.getExternalStorageDirectory()
														+ "/"
														+ specVideoMode
																.getUrl()
														+ ".bak");
										// Gives the file its final name, so the exists checks now
										// find it, then redraws the rows.
										ff.renameTo(new File(
												Environment
														.getExternalStorageDirectory()
														+ "/"
														+ specVideoMode
																.getUrl()));
										notifyDataSetChanged();// 数据源发生了变化·更新数据源
										// Cancelling also fires the cancel listener below, which
										// calls stop on a request that has already finished.
										alertDialog.cancel();
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										notifyDataSetChanged();// 数据源发生了变化·更新数据源
										alertDialog.cancel();
									}
								});
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						View view = LayoutInflater.from(context).inflate(
								R.layout.dialog_hoprogress, null);
						pBar_progressTxt = (TextView) view
								.findViewById(R.id.upFile_jdTxt);
						pBar = (ProgressBar) view
								.findViewById(R.id.upFile_PBar);
						builder.setView(view);
						builder.setTitle("视频正在下载中");
						// Stops the transfer directly, since the dialog ignores the back key and
						// outside taps.
						builder.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										handler.stop();
									}
								});
						alertDialog = builder.create();
						alertDialog.setCancelable(false);//用户不能按返回键取消dialog
						alertDialog.setCanceledOnTouchOutside(false);//点Dialog外部区域 不会让dialog消失
						alertDialog.show();
						// Attached after show, but it still covers later cancel calls from the
						// callbacks and from clearAllDate.
						alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {//dialog被取消时停止下载
							
							@Override
							public void onCancel(DialogInterface dialog) {
								handler.stop();
							}
						});
					}
				} else if (v.getId() == R.id.adapter_specvideo_flow_btn) {
					umodel.specVideoFlower(specVideoMode, "" + user.getUid());
				}
			}
		});
	}

	/**
	 * Resolves both the storage root and the joined path canonically, then requires the target to
	 * start with the root plus a separator. So "a/../../b", which resolves above the root, is
	 * rejected, and so is a path equal to the root. Null input and an IOException also return
	 * false.
	 */
	private static boolean isInsideStorage(String relativePath) {
		if (relativePath == null) {
			return false;
		}
		try {
			String base = Environment.getExternalStorageDirectory()
					.getCanonicalPath();
			String target = new File(Environment.getExternalStorageDirectory()
					+ "/" + relativePath).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/***
	 * 关掉正在显示的下载dialog
	 */
	public void clearAllDate() {
		// Null before any download has been started.
		if (alertDialog != null) {
			alertDialog.cancel();
		}
	}

	class ViewHold {
		Button playOrDown, flowBtn;
		TextView title, insro;
		ImageView specVideoHead_Img;
	}

}
