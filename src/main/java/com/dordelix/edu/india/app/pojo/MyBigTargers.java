package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A big target (goal) and the flowers it is worth, who carries it out and who watches over it.
 * status 0 waiting to be confirmed, 1 confirmed, 2 finished. [sic "Targers"]
 */
public class MyBigTargers implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String content;
	private int flowers;
	private int status;
	private long executeUid;
	private long supervisorUid;
	private String executeName;
	private String supervisorName;
	private String createTime;

	public MyBigTargers() {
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

	public long getExecuteUid() {
		return executeUid;
	}

	public long getSupervisorUid() {
		return supervisorUid;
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
