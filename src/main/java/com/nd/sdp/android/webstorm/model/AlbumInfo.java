/*
 * Serializable holder of an image list and the one to show first; plain getters and setters with
 * no checks, so either may be null.
 */
package com.nd.sdp.android.webstorm.model;

import java.io.Serializable;
import java.util.List;

/**
 * 图片预览参数：urls 是要浏览的图片，current 是先显示的那一张
 */
public class AlbumInfo implements Serializable {

	private List<String> urls;

	private String current;

	public List<String> getUrls() {
		return urls;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}
}
