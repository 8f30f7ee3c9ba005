package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A video (special video, expert talk). url is the file's path relative to external storage;
 * absoluteUrl and absoluteImg are full addresses of the video and its picture.
 * flowers: what it costs to watch.
 */
public class SpecVideoMode implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String videoDesc;
	private String url;
	private String absoluteUrl;
	private String absoluteImg;
	private int flowers;

	public SpecVideoMode() {
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoDesc() {
		return videoDesc;
	}

	public String getUrl() {
		return url;
	}

	public String getAbsoluteUrl() {
		return absoluteUrl;
	}

	public String getAbsoluteImg() {
		return absoluteImg;
	}

	public int getFlowers() {
		return flowers;
	}

	public void setFlowers(int flowers) {
		this.flowers = flowers;
	}
}
