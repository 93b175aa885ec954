/*
 * Serializable bean for one uploaded file's result, holding id, path and url as strings. The empty
 * constructor with setters allows field-by-field filling, and the three-argument constructor sets
 * all three at once.
 */
package com.nd.sdp.android.webstorm.model;

import java.io.Serializable;

/**
 * 一个文件的上传结果：id 是 js 端给的文件 id，path 是本地路径，url 是内容服务上的下载地址
 */
public class UploadResultInfo implements Serializable {

	private String id;

	private String path;

	private String url;

	public UploadResultInfo() {
	}

	public UploadResultInfo(String id, String path, String url) {
		this.id = id;
		this.path = path;
		this.url = url;
	}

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
