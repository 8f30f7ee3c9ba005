/*
 * Holds one chat message's id, sender uid and nickname, text and sent time, all read-only; ids are
 * ints while sender uids are longs.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A chat message: who wrote it, what, and when ("yyyy-MM-dd HH:mm:ss").
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private long fromUid;
	private String nickName;
	private String content;
	private String time;

	public Message() {
	}

	public int getId() {
		return id;
	}

	public long getFromUid() {
		return fromUid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getContent() {
		return content;
	}

	/**
	 * The time is kept as plain text, so ordering messages by time means parsing it with that
	 * pattern first.
	 */
	public String getTime() {
		return time;
	}
}
