package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A lesson the child enrolled in, with the enrolment record.
 */
public class TrainLessonEnrollInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private TrainLesson trainLesson;
	private EnrollInfo enrollInfo;

	public TrainLessonEnrollInfo() {
	}

	public TrainLesson getTrainLesson() {
		return trainLesson;
	}

	public EnrollInfo getEnrollInfo() {
		return enrollInfo;
	}

	/** The enrolment record: its id (used to cancel) and the key shown to the teacher. */
	public static class EnrollInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private String verifyKey;

		public EnrollInfo() {
		}

		public int getId() {
			return id;
		}

		public String getVerifyKey() {
			return verifyKey;
		}
	}
}
