/*
 * Names a knowledge point by id and text, both readable and writable.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A knowledge point of a unit.
 */
public class KnowledgePoint implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String knowledgeName;
	private int subjectid;

	public KnowledgePoint() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKnowledgeName() {
		return knowledgeName;
	}

	public void setKnowledgeName(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}

	/**
	 * subjectid can be set but has no getter, so code outside this class can store a subject on
	 * the point but cannot read it back through this type.
	 */
	public void setSubjectid(int subjectid) {
		this.subjectid = subjectid;
	}
}
