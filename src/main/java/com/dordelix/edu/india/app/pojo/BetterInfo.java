/*
 * Carries one topic's numeric id, title and creation-time text, all read-only, so the values can
 * only be filled in by reflection, such as a JSON mapper, or by Java deserialization.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A "better education" topic (BetterEducationActivity); its page is better.do?action=postpage&topicid=.
 */
public class BetterInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int topicid;
	private String title;
	private String createTime;

	public BetterInfo() {
	}

	public int getTopicid() {
		return topicid;
	}

	public String getTitle() {
		return title;
	}

	public String getCreateTime() {
		return createTime;
	}
}
