package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A Chinese character to practise: audio, the character, its description and a picture.
 */
public class ChineseWord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String audio;
	private String fontname;
	private String fontdesc;
	private String img;

	public ChineseWord() {
	}

	public String getAudio() {
		return audio;
	}

	public String getFontname() {
		return fontname;
	}

	public String getFontdesc() {
		return fontdesc;
	}

	public String getImg() {
		return img;
	}
}
