/*
 * Bundles a file's url, title and md5 string as public fields.
 */
package com.nd.sdp.android.webstorm.model;

import java.io.Serializable;

public class FileParam implements Serializable {
	public String url;
	public String title;
	public String md5;
}
