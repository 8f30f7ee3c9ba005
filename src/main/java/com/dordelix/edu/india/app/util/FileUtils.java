/*
 * Builds paths under one folder on external storage; the music and face-image path helpers create
 * their folder before returning. The music listing turns downloaded mp3 files into MusicMode
 * entries, and the face helpers give the server URL and the local file for the same uid and size.
 */
package com.dordelix.edu.india.app.util;

import android.os.Environment;

import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.MusicMode;

import java.io.File;
import java.util.List;

/**
 * 存储卡上的目录和文件
 */
public class FileUtils {

	/**
	 * Resolved once, when the class loads.
	 */
	private static final String ROOTPATH = Environment.getExternalStorageDirectory() + "/xingdao/";
	public static final String IMGPATH = ROOTPATH + "images/";
	public static final String AUDIOPATH = ROOTPATH + "audio/";
	private static final String MUSICPATH = ROOTPATH + "music/";

	public static File createDirFile(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			// The result of mkdirs is not checked, and the File is returned either way.
			file.mkdirs();
		}
		return file;
	}

	public static boolean isSdcardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}

	/** 下载的音乐存放的路径 */
	public static String getMusicPath(String fileName) {
		createDirFile(MUSICPATH);
		return MUSICPATH + fileName;
	}

	/** 已经下载的音乐（音乐目录里的 .mp3），加到 musicModes 里返回 */
	public static List<MusicMode> getMusicDirInfors(List<MusicMode> musicModes) {
		// listFiles returns null when the folder cannot be read; the list then comes back
		// unchanged.
		File[] files = createDirFile(MUSICPATH).listFiles();
		if (files != null) {
			for (File f : files) {
				String name = f.getName();
				if (f.isFile() && name.endsWith(".mp3")) {
					MusicMode musicMode = new MusicMode();
					// Only names ending in lowercase ".mp3" are listed; "song.mp3" becomes the
					// title "song".
					musicMode.setMusicTitle(name.substring(0, name.length() - ".mp3".length()));
					musicModes.add(musicMode);
				}
			}
		}
		return musicModes;
	}

	/** 服务器上用户头像的地址：资源服务器的 headimg/<uid>_<size>.png */
	public static String getFaceImageUrl(int uid, String size) {
		// Example: uid 12 and size "s" give the domain followed by "headimg/12_s.png".
		return UrlConstant.domain + "headimg/" + uid + "_" + size + ".png";
	}

	/** 用户头像在本地的路径 */
	public static String getFaceImage(int uid, String size) {
		createDirFile(IMGPATH);
		return IMGPATH + "headpic_" + uid + "_" + size + ".png";
	}
}
