package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * The current youth activity and the forum post that describes it.
 */
public class YoungActivity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int postId;
	private String title;

	public YoungActivity() {
	}

	public int getPostId() {
		return postId;
	}

	public String getTitle() {
		return title;
	}
}
