/*
 * Counts wrong answers against the questions asked for one knowledge point, keyed by id and a
 * unique key string, with a nested comparator that sorts these counts in descending order. Id,
 * name, key and error count have setters, so code can build or adjust entries, while subject id
 * and question count can only come from parsed data.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Wrong answers counted per knowledge point.
 */
public class ErrorQuestionCountModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int knowledge_id;
	private String knowledge_name;
	private int subject_id;
	private String unique_key;
	private int error_count;
	private int question_count;

	public ErrorQuestionCountModel() {
	}

	public int getKnowledge_id() {
		return knowledge_id;
	}

	public void setKnowledge_id(int knowledge_id) {
		this.knowledge_id = knowledge_id;
	}

	public String getKnowledge_name() {
		return knowledge_name;
	}

	public void setKnowledge_name(String knowledge_name) {
		this.knowledge_name = knowledge_name;
	}

	public int getSubject_id() {
		return subject_id;
	}

	public String getUnique_key() {
		return unique_key;
	}

	public void setUnique_key(String unique_key) {
		this.unique_key = unique_key;
	}

	public int getError_count() {
		return error_count;
	}

	/**
	 * The comparator below reads this value, so changing it after a list is sorted leaves that
	 * list out of order until it is sorted again.
	 */
	public void setError_count(int error_count) {
		this.error_count = error_count;
	}

	public int getQuestion_count() {
		return question_count;
	}

	/** Most errors first. */
	public static class ErrorQuestionCountModelComparator implements Comparator<ErrorQuestionCountModel> {

		@Override
		public int compare(ErrorQuestionCountModel lhs, ErrorQuestionCountModel rhs) {
			// Reversed operands give descending order: lhs 3 and rhs 7 yield Integer.compare(7, 3)
			// = 1, so the entry with 7 sorts first; question_count plays no part.
			return Integer.compare(rhs.getError_count(), lhs.getError_count());
		}
	}
}
