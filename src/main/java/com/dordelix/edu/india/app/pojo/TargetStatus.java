package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * How many targets are finished and how many are not.
 */
public class TargetStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private int finished;
	private int notFinished;

	public TargetStatus() {
	}

	public int getFinished() {
		return finished;
	}

	public int getNotFinished() {
		return notFinished;
	}
}
