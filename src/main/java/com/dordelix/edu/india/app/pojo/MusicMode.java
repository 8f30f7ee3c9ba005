package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A song of the music world. The local file is <musicTitle>.mp3.
 */
public class MusicMode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String musicTitle;
	private String absoluteUrl;

	public MusicMode() {
	}

	public String getMusicTitle() {
		return musicTitle;
	}

	public void setMusicTitle(String musicTitle) {
		this.musicTitle = musicTitle;
	}

	public String getAbsoluteUrl() {
		return absoluteUrl;
	}
}
