/*
 * Plain serializable bean for one audio-play request, with no validation. Its getters are named
 * getOnplay and getOnstop, so a bean mapper matching by property name uses the keys id, path,
 * onplay and onstop.
 */
package com.nd.sdp.android.webstorm.model;

import java.io.Serializable;

/**
 * 播放语音的参数：id 是网页里这段语音的标识，path 是本地路径或网址，onplay/onstop 是开始和停止时回调的 js 方法名
 */
public class AudioPlayParams implements Serializable {

	private String id;

	private String path;

	private String onplay;

	private String onstop;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getOnplay() {
		return onplay;
	}

	public void setOnplay(String onplay) {
		this.onplay = onplay;
	}

	public String getOnstop() {
		return onstop;
	}

	public void setOnstop(String onstop) {
		this.onstop = onstop;
	}
}
