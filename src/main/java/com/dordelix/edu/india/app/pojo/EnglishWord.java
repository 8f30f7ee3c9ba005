package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * An English word to practise: its audio, spelling and meaning.
 */
public class EnglishWord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String audio;
	private String word;
	private String meaning;

	public EnglishWord() {
	}

	public String getAudio() {
		return audio;
	}

	public String getWord() {
		return word;
	}

	public String getMeaning() {
		return meaning;
	}
}
