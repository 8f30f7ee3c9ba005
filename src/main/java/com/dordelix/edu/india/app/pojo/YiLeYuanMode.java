package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A game of the entertainment park (YILEYUAN list).
 */
public class YiLeYuanMode implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String intro;

	public YiLeYuanMode() {
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}
}
