/*
 * Serializable bean for an image-picking request. num is an int, so a request without it reads as
 * 0; paths and callback stay null when absent.
 */
package com.nd.sdp.android.webstorm.model;

import java.io.Serializable;
import java.util.List;

/**
 * 选图参数：num 是最多可选几张，paths 是已选的本地路径，callback 是选完后调用的 js 方法名
 */
public class ImageSelectInfo implements Serializable {

	private int num;

	private List<String> paths;

	private String callback;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public List<String> getPaths() {
		return paths;
	}

	public void setPaths(List<String> paths) {
		this.paths = paths;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}
}
