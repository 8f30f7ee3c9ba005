package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A small target (goal) and the flowers it is worth, who carries it out and who watches over it (their names).
 * status 0 waiting to be confirmed, 1 confirmed, 2 finished.
 */
public class MySmallTarget implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String content;
	private int flowers;
	private int status;
	private String executeName;
	private String supervisorName;
	private String createTime;

	public MySmallTarget() {
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public int getFlowers() {
		return flowers;
	}

	public int getStatus() {
		return status;
	}

	public String getExecuteName() {
		return executeName;
	}

	public String getSupervisorName() {
		return supervisorName;
	}

	public String getCreateTime() {
		return createTime;
	}
}
