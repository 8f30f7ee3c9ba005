package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * How long the child may watch videos, in minutes (text, passed on as the "voiceTime" extra).
 */
public class LimitSetting implements Serializable {

	private static final long serialVersionUID = 1L;

	private String time;
	private String start_time;	// "HH:mm"（平板使用时间，ReqSetPadUseTimeDialog / TimeControlService）
	private String end_time;

	public LimitSetting() {
	}

	public String getTime() {
		return time;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}
}
