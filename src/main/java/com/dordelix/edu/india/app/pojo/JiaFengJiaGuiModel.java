/*
 * A fully mutable record of one family rule: id, qid, type and text each have a getter and setter,
 * so code can build entries itself or edit parsed ones before showing or sending them.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * One family rule (jia feng jia gui). type: 1, 2 or 3, one per tab.
 */
public class JiaFengJiaGuiModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int qid;
	private int type;
	private String content;

	public JiaFengJiaGuiModel() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getQid() {
		return qid;
	}

	public void setQid(int qid) {
		this.qid = qid;
	}

	public int getType() {
		return type;
	}

	/**
	 * No range check happens here; keeping type among the tab values is up to the caller.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
