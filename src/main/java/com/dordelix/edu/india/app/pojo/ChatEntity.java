package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * A chat entry. Only named as a type by the chat screens.
 */
public class ChatEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public ChatEntity() {
	}
}
