/*
 * Extends FileInfo with a base64 string kept next to the type, path and id.
 */
package com.nd.sdp.android.webstorm.model;

public class ImageFileInfo extends FileInfo {

	private String base64;

	/**
	 * base64 comes first, then type, path and id; extInfo is left null.
	 */
	public ImageFileInfo(String base64, String type, String path, String id) {
		super(type, path, id);
		this.base64 = base64;
	}

	public ImageFileInfo() {
	}

	public String getBase64() {
		return base64;
	}

	public void setBase64(String base64) {
		this.base64 = base64;
	}
}
