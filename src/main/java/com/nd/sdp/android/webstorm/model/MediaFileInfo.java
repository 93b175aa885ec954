/*
 * Extends FileInfo with a duration and a base64 string. The four-argument constructor passes type,
 * path and id on to FileInfo and leaves base64 null until setBase64 is called.
 */
package com.nd.sdp.android.webstorm.model;

/**
 * 音视频文件：时长（秒）和缩略图的 base64
 */
public class MediaFileInfo extends FileInfo {

	private int duration;

	private String base64;

	public MediaFileInfo(String type, String path, String id, int duration) {
		super(type, path, id);
		this.duration = duration;
	}

	public MediaFileInfo() {
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getBase64() {
		return base64;
	}

	public void setBase64(String base64) {
		this.base64 = base64;
	}
}
