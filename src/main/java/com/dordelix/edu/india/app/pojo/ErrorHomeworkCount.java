/*
 * Holds one homework's id, subject, name and wrong-answer count, with a nested comparator that
 * orders a list of these by that count.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Wrong answers counted per homework. subjectid: 1, 2 or 3.
 */
public class ErrorHomeworkCount implements Serializable {

	private static final long serialVersionUID = 1L;

	private int hw_id;
	private int subjectid;
	private String homework_name;
	private int error_count;

	public ErrorHomeworkCount() {
	}

	public int getHw_id() {
		return hw_id;
	}

	public int getSubjectid() {
		return subjectid;
	}

	public String getHomework_name() {
		return homework_name;
	}

	public int getError_count() {
		return error_count;
	}

	/** Most errors first. */
	public static class ErrorHomeworkModelComparator implements Comparator<ErrorHomeworkCount> {

		@Override
		public int compare(ErrorHomeworkCount lhs, ErrorHomeworkCount rhs) {
			// The arguments are swapped so larger counts come first: lhs 2 and rhs 5 give
			// Integer.compare(5, 2) = 1, putting 5 ahead of 2; Integer.compare avoids subtraction
			// overflow, and equal counts return 0, so a stable sort keeps their input order.
			return Integer.compare(rhs.getError_count(), lhs.getError_count());
		}
	}
}
