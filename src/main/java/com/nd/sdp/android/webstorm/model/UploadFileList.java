/*
 * Serializable bean pairing a list of FileInfo items with one callback name; the setter stores the
 * list reference as given, without checks.
 */
package com.nd.sdp.android.webstorm.model;

import java.io.Serializable;
import java.util.List;

/**
 * 要上传的文件，callback 是全部传完后调用的 js 方法名
 */
public class UploadFileList implements Serializable {

	private List<FileInfo> files;

	private String callback;

	public List<FileInfo> getFiles() {
		return files;
	}

	public void setFiles(List<FileInfo> files) {
		this.files = files;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}
}
