/*
 * Keeps a single static MediaPlayer; each playAudio call releases the previous player before
 * creating the next.
 */
package com.dordelix.edu.india.app.util;

import android.media.MediaPlayer;

/**
 * 播放一段音频（网址或本地路径），同一时间只放一段
 */
public class AudioUtils {

	private static MediaPlayer mediaPlayer;

	public static void playAudio(String url) throws Exception {
		killMediaPlayer();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(url);
		// prepare is synchronous, so a network url blocks the calling thread until playback is
		// ready.
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	public static void killMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
