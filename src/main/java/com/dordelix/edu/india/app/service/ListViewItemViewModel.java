package com.dordelix.edu.india.app.service;

import java.io.Serializable;

/**
 * A download of one list row: what to fetch, where to save it, the row, its progress text
 * and the id of the view that shows it.
 */
public class ListViewItemViewModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String downFileUrl;
	private String saveFilePath;
	private int itemPosition;
	private String progressStr;
	private int viewId;

	public ListViewItemViewModel() {
	}

	public String getDownFileUrl() {
		return downFileUrl;
	}

	public void setDownFileUrl(String downFileUrl) {
		this.downFileUrl = downFileUrl;
	}

	public String getSaveFilePath() {
		return saveFilePath;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}

	public int getItemPosition() {
		return itemPosition;
	}

	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}

	public String getProgressStr() {
		return progressStr;
	}

	public void setProgressStr(String progressStr) {
		this.progressStr = progressStr;
	}

	public int getViewId() {
		return viewId;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}
}
