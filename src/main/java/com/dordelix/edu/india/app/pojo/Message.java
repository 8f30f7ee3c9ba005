package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A chat message. Only named as a list element type by the chat screens.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	public Message() {
	}
}
