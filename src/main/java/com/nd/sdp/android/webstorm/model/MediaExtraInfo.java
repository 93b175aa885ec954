/*
 * Serializable holder of a single duration; the no-argument constructor leaves it at 0, and a bean
 * mapper can fill it through setDuration.
 */
package com.nd.sdp.android.webstorm.model;

import java.io.Serializable;

/**
 * 音视频文件的扩展信息（ext_info），duration 以秒计
 */
public class MediaExtraInfo implements Serializable {

	private int duration;

	public MediaExtraInfo() {
	}

	public MediaExtraInfo(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
