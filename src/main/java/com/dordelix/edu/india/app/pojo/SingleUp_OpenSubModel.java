/*
 * Holds one finished one-to-one session: its start and end time, its knowledge point, its uuid and
 * the teachers who took part, all read through getters.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A one-to-one coaching session (history record). Times are "yyyy-MM-dd HH:mm:ss" text.
 */
public class SingleUp_OpenSubModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both times are plain strings, so sorting sessions or working out a duration means parsing
	 * them with that pattern first.
	 */
	private String start_time;
	private String end_time;
	private KnowledgePoint knowledgePoint;
	private String uuid;
	private String teacher_names;
	private String teacher_ids;

	public SingleUp_OpenSubModel() {
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public KnowledgePoint getKnowledgePoint() {
		return knowledgePoint;
	}

	public String getUuid() {
		return uuid;
	}

	public String getTeacher_names() {
		return teacher_names;
	}

	public String getTeacher_ids() {
		return teacher_ids;
	}
}
