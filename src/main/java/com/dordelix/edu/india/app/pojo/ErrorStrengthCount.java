/*
 * Records a paper's id, title, unique key and number of wrong answers, all read-only; unlike the
 * homework and knowledge-point counts it has no comparator, so any ordering is done elsewhere.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * Wrong answers counted per strength test paper.
 */
public class ErrorStrengthCount implements Serializable {

	private static final long serialVersionUID = 1L;

	private int errorNum;
	private int paperId;
	private String title;
	private String uniqueKey;

	public ErrorStrengthCount() {
	}

	public int getErrorNum() {
		return errorNum;
	}

	public int getPaperId() {
		return paperId;
	}

	public String getTitle() {
		return title;
	}

	public String getUniqueKey() {
		return uniqueKey;
	}
}
