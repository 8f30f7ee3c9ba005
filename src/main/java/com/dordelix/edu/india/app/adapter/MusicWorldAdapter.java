/*
 * Backs a ListView of music rows that come either from an online list or from a list of downloaded
 * items, and flag picks which one showAdapterDateSouce copies into adapterSouces (1 for online,
 * anything else for offline). getView sets each row's title and the text of its play and download
 * buttons, and viewOnClick gives each button a listener. The download listener starts or stops a
 * transfer through the bound DownFileService, and the play listener starts or stops audio through
 * AudioUtils. Playback state lives only in currentPlayingMusicName, so each play click changes it
 * and calls notifyDataSetChanged to relabel the rows. Download progress comes back through
 * RegisterUpDateInterfaceClass, which edits the visible row's button directly, so setBindService
 * and registerService must run before any download click or callback.
 */
package com.dordelix.edu.india.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.MusicMode;
import com.dordelix.edu.india.app.service.DownFileService;
import com.dordelix.edu.india.app.service.ListViewItemViewModel;
import com.dordelix.edu.india.app.util.AudioUtils;
import com.dordelix.edu.india.app.util.FileUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsValidate;

import java.util.ArrayList;
import java.util.List;

public class MusicWorldAdapter extends BaseAdapter {
	/**
	 * Online items. addMusiceListModes only appends to this list, and no shown code clears it.
	 */
	List<MusicMode> musicModes = new ArrayList<MusicMode>();
	/**
	 * Downloaded items. addHaveDownMusicListModes replaces the contents, and onSuccess appends one
	 * entry per finished download.
	 */
	List<MusicMode> havaDownMusicModes = new ArrayList<MusicMode>();
	/**
	 * The rows the ListView actually shows; getCount, getItem and getView read only this list, so
	 * it stays unchanged until showAdapterDateSouce rebuilds it.
	 */
	List<MusicMode> adapterSouces = new ArrayList<MusicMode>();
	public int flag = 1;
	String currentPlayingMusicName = "";//当前正在播放的音乐的名字
	int prePlayingBtnInDateSourcePosint = -1;//当前正在播放的按钮在数据源中的位置
	Context context;
	ListView listView;
	/**
	 * Null until setBindService is called. Download clicks and registerService dereference it.
	 */
	DownFileService bindService;

	public MusicWorldAdapter(Context context, ListView listView) {
		super();
		this.context = context;
		this.listView = listView;
	}

	public void setBindService(DownFileService bindService) {
		this.bindService = bindService;
	}

	/***
	 * 添加一首已下载的歌曲
	 */
	public void addHaveDownMusicListMode(MusicMode musicMode) {
		havaDownMusicModes.add(musicMode);
	}

	/***
	 * 添加离线听歌列表的数据源
	 */
	public void addHaveDownMusicListModes(List<MusicMode> musicModes) {
		// Switches to offline mode, but the visible rows keep their old source until
		// showAdapterDateSouce runs.
		flag = 2;
		this.havaDownMusicModes.clear();
		this.havaDownMusicModes.addAll(musicModes);
	}

	/***
	 * 添加在线听歌列表的数据源
	 */
	public void addMusiceListModes(List<MusicMode> musicModes) {
		// Appends instead of replacing, so repeated calls grow the online list. Like the offline
		// setter, it only takes effect after showAdapterDateSouce.
		flag = 1;
		this.musicModes.addAll(musicModes);
	}

	/**
	 * Counts the online list whatever the current mode is.
	 */
	public int getMusicModesSize() {
		return musicModes.size();
	}

	public void showAdapterDateSouce() {// 数据源模式切换
		// Copies a snapshot of the chosen list, so later additions to either source list stay
		// hidden until this runs again. The caller must call notifyDataSetChanged itself, as
		// onSuccess does.
		adapterSouces.clear();
		prePlayingBtnInDateSourcePosint = -1;// 数据源变了，这个数值不准确了
		if (flag == 1) {// 在线听歌模式
			adapterSouces.addAll(musicModes);
		} else {
			adapterSouces.addAll(havaDownMusicModes);
		}
	}

	@Override
	public int getCount() {
		return adapterSouces.size();
	}

	@Override
	public Object getItem(int location) {
		return adapterSouces.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_musicworld, null);
			viewHold.musicImg = (ImageView) convertView
					.findViewById(R.id.adapter_music_img);
			viewHold.musicName = (TextView) convertView
					.findViewById(R.id.adapter_music_name);
			viewHold.play = (Button) convertView
					.findViewById(R.id.adapter_music_play);
			viewHold.down = (Button) convertView
					.findViewById(R.id.adapter_music_down);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		viewHold.musicName.setText(adapterSouces.get(position).getMusicTitle());

		final MusicMode musicMode = adapterSouces.get(position);

		// The local path is derived from the title plus ".mp3", the same rule the click handlers
		// use, so a downloaded file is found by its title alone.
		final String localFilePath = FileUtils.getMusicPath(musicMode
				.getMusicTitle().concat(".mp3"));

		// Resets the label first because a recycled row may still show the stop text from another
		// item.
		viewHold.play.setText(context.getResources().getString(R.string.play));

		if (flag == 1) {
			// Checks the disk on every bind, so a redraw replaces any progress text set by the
			// download callbacks with either the downloaded label or the download label.
			boolean isLocalFileExists = FileUtils.isFileExist(localFilePath);
			if (isLocalFileExists) {
				viewHold.down.setText(context.getResources().getString(
						R.string.haveDown));
			} else {
				viewHold.down.setText(context.getResources().getString(
						R.string.xiazai));
			}
			viewHold.down.setVisibility(View.VISIBLE);
		} else {
			// 离线听歌模式.只显示播放按钮。这时数据源模型已经切换到了离线模式，不需要判断文件是否存在了，因为已经下载完成了
			viewHold.down.setVisibility(View.GONE);// 不显示此控件
			viewHold.down.setText(context.getResources().getString(
					R.string.haveDown));
		}

		// Titles are compared, not positions. If "A" is playing, every row titled "A" that is
		// drawn shows the stop text, and the position recorded is the last such row drawn.
		if (currentPlayingMusicName.equals(musicMode.getMusicTitle())) {// 按钮文字需要更新一下
			viewHold.play.setText("停止");// 正在播放的播放按钮文字应该的停止
			prePlayingBtnInDateSourcePosint = position;// 记录播放按钮在数据源中的位置
		}

		// Listeners are reattached on every bind, so a recycled button always carries the position
		// it currently shows.
		viewOnClick(viewHold.down, position);
		viewOnClick(viewHold.play, position);

		return convertView;
	}

	public void viewOnClick(Button clickBtn, final int position) {
		clickBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The position indexes adapterSouces as it was when the row was bound.
				final MusicMode musicMode = (MusicMode) getItem(position);

				Button btn = (Button) v;
				// The button's current text acts as its state. The download text or "下载失败" starts
				// a download, text starting with "停止下载" stops it, and the downloaded label does
				// nothing.
				String btnText = btn.getText().toString();
				if (FileUtils.isSdcardExist()) {
					if (v.getId() == R.id.adapter_music_down) {
						if (ToolsValidate.hasInternetConnected(context)) {
							// 如果按钮文字不是停止下载，则说明没有下载或者是下载失败了
							String localFilePath = FileUtils
									.getMusicPath(musicMode.getMusicTitle()
											.concat(".mp3"));
							if (btnText.equals(context.getResources().getString(R.string.xiazai)) || btnText.equals("下载失败")) {
								ListViewItemViewModel listViewItemViewModel = new ListViewItemViewModel();
								listViewItemViewModel.setDownFileUrl(musicMode
										.getAbsoluteUrl());
								// With the header at ListView position 0, data row 0 is stored as
								// 1. The callbacks compare this value with ListView positions, and
								// onSuccess subtracts 1 again to index musicModes.
								listViewItemViewModel.setItemPosition(position + 1);//因为添加了headerView所以它占了第一的位置，所以所有的下标要加1
								listViewItemViewModel.setProgressStr("");
								listViewItemViewModel
										.setSaveFilePath(localFilePath);
								listViewItemViewModel
										.setViewId(R.id.adapter_music_down);
								// Progress and the result come back through the callbacks
								// registered in registerService, keyed by the row position and
								// view id set above.
								bindService
										.startDownFile(listViewItemViewModel);
							} else if (btnText.startsWith("停止下载")) {
								// Downloads are identified by their URL. The label is reset here
								// because no callback updates it after a stop.
								bindService.stopDownFile(musicMode
										.getAbsoluteUrl());
								btn.setText(context.getResources().getString(R.string.xiazai));
							}
						} else {
							ToastUtil.show(context, "请检查网络连接");
						}
					} else if (v.getId() == R.id.adapter_music_play) {// 点击播放事件
						// Runs before the label is checked, so a click on a stop button also halts
						// the audio.
						AudioUtils.killMediaPlayer();// 其它按钮的声音如果在播放·则停止掉（包含音乐，视频的语音）
						if (btnText.equals(context.getResources().getString(
								R.string.play))) {// 如果按钮上显示的播放，则需要播放的音频
							// Set before playback starts so the refresh below marks this row with
							// the stop text.
							currentPlayingMusicName = ((MusicMode) getItem(position))
									.getMusicTitle();

							try {
								String localFilePath = FileUtils
										.getMusicPath(musicMode.getMusicTitle()
												.concat(".mp3"));
								// A downloaded file is played directly. Otherwise the URL is
								// played on a new thread, and exceptions from that thread are
								// caught there, so only failures of the local call reach the catch
								// below.
								if (FileUtils.isFileExist(localFilePath)) {
									AudioUtils.playAudio(localFilePath);
								} else {
									if (ToolsValidate
											.hasInternetConnected(context)) {
										// 加个线程去执行播放
										new Thread(new Runnable() {

											@Override
											public void run() {
												try {
													AudioUtils
															.playAudio(musicMode
																	.getAbsoluteUrl());
												} catch (Exception e) {
												}
											}
										}).start();

									} else {
										ToastUtil.show(context, "请检查网络连接");
										// Leaves without relabeling the button or refreshing the
										// list.
										return;
									}
								}
							} catch (Exception e) {
								// Clearing the name means the refresh below draws this row with
								// the play text again, replacing the stop text set next.
								currentPlayingMusicName = "";// 没有播放起来
								ToastUtil.show(context, "播放失败");
							}
							btn.setText(context.getResources()
									.getString(R.string.stop));// 更改按钮文字
						} else {
							// 否则停止播放音频即可'音频值为空即可'
							currentPlayingMusicName = "";// 音频名字设置为空
						}

						// Every visible row recomputes its label from currentPlayingMusicName, so
						// the row that played before goes back to the play text.
						notifyDataSetChanged();// 每次点击事件之后都需要更新一下数据源
					}
				} else {
					ToastUtil.show(context, "未检测到您的存储卡");
				}
			}
		});
	}

	class ViewHold {
		ImageView musicImg;
		TextView musicName;
		Button play, down;
	}

	/***
	 * service绑定成功之后，就需要注册的回调接口
	 */
	public void registerService() {
		// Must follow setBindService, since it dereferences bindService.
		bindService
				.setRegisterUpDateInterfaceAndDown(new RegisterUpDateInterfaceClass());
	}

	class RegisterUpDateInterfaceClass implements
			DownFileService.RegisterUpDateInterface {
		/**
		 * Updates the UI only in online mode and only when the row is on screen. The child index
		 * is the stored position minus the first visible position: for position 5 with first
		 * visible 3, the index is child 2.
		 */
		@Override
		public void onFailure(ListViewItemViewModel listViewItemViewModel) {
			// 如果item的位置正好位于当前可视的区域列表，才会真正的更新UI
			if (flag == 1
					&& isVisibleRect(listViewItemViewModel.getItemPosition(),
							listView.getFirstVisiblePosition(),
							listView.getLastVisiblePosition())) {
				View view = listView.getChildAt(listViewItemViewModel
						.getItemPosition() - listView.getFirstVisiblePosition());
				((Button) view.findViewById(listViewItemViewModel.getViewId()))
						.setText("下载失败");// 因为第一个显示听歌世界
			}
		}

		@Override
		public void onLoading(ListViewItemViewModel listViewItemViewModel) {
			// 如果item的位置正好位于当前可视的区域列表，才会真正的更新UI
			if (flag == 1
					&& isVisibleRect(listViewItemViewModel.getItemPosition(),
							listView.getFirstVisiblePosition(),
							listView.getLastVisiblePosition())) {
				View view = listView.getChildAt(listViewItemViewModel
						.getItemPosition() - listView.getFirstVisiblePosition());
				Button btn = (Button) view.findViewById(listViewItemViewModel
						.getViewId());
				// The text produced here is what the click handler's startsWith check matches to
				// offer stopping.
				btn.setText("停止下载(" + listViewItemViewModel.getProgressStr()
						+ ")");
			}
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(ListViewItemViewModel listViewItemViewModel) {

			// Copies the online item into the downloaded list. For a stored position of 4,
			// musicModes needs at least 4 entries and index 3 is read.
			if (musicModes.size() >= listViewItemViewModel.getItemPosition()) {
				addHaveDownMusicListMode((musicModes
						.get(listViewItemViewModel.getItemPosition() - 1)));
			}// 如果文件下载成功

			// In offline mode the rows are rebuilt so the new item appears. In online mode only
			// the visible row's button is relabeled.
			if (flag == 2) {
				showAdapterDateSouce();
				notifyDataSetChanged();// 数据源发生了变化·更新数据源
			} else if (flag == 1) {// 在线听歌模式
				// 如果item的位置正好位于当前可视的区域列表，才会真正的更新UI
				if (isVisibleRect(listViewItemViewModel.getItemPosition(),
						listView.getFirstVisiblePosition(),
						listView.getLastVisiblePosition())) {
					View view = listView
							.getChildAt(listViewItemViewModel.getItemPosition()
									- listView.getFirstVisiblePosition());
					((Button) view.findViewById(listViewItemViewModel
							.getViewId())).setText("已下载");// 因为第一个显示听歌世界
				}
			}
		}
	}

	/**
	 * Both bounds are inclusive, matching ListView's first and last visible positions.
	 */
	public boolean isVisibleRect(int top, int firstPosition, int lastPosition) {
		return ((top >= firstPosition) && (top <= lastPosition));
	}

}
