package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A group chat a user belongs to. A DbUtils table; id is the row key.
 */
public class QunChat implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private long uid;

	public QunChat() {
	}

	public int getId() {
		return id;
	}
}
