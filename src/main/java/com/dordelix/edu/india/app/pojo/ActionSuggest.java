/*
 * Holds one titled suggestion as two read-only strings; both fields carry Gson's @Expose, so they
 * stay in the JSON even when Gson is set to skip fields without that annotation.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;
import com.google.gson.annotations.Expose;

/**
 * A suggestion about the child's behaviour or growth.
 */
public class ActionSuggest implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String title;
	@Expose
	private String content;

	public ActionSuggest() {
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
