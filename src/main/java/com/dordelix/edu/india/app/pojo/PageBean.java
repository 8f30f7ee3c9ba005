package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: {dataList, pageCount, pageNumber}.
 */
public class PageBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> dataList;
	private int pageCount;
	private int pageNumber;

	public PageBean() {
	}

	public List<T> getDataList() {
		return dataList;
	}

	public int getPageCount() {
		return pageCount;
	}
}
