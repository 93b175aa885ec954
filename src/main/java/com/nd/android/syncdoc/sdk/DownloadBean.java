/*
 * Holds a file's dentry id, name and md5, fixed at construction, plus a progress value that starts
 * at 0 and can change. getUrl asks CsManager for the address on each call instead of storing it.
 */
package com.nd.android.syncdoc.sdk;

import com.nd.smartcan.content.CsManager;

/**
 * 协作文档的下载信息：文件的dentryid、文件名、md5，以及已通知的下载进度
 */
public class DownloadBean {

	private String dentryid;
	private String filename;
	private String md5;
	private int progress;

	public DownloadBean(String dentryid, String filename, String md5) {
		this.dentryid = dentryid;
		this.filename = filename;
		this.md5 = md5;
	}

	public String getDentryid() {
		return dentryid;
	}

	public String getFilename() {
		return filename;
	}

	public String getMd5() {
		return md5;
	}

	/**
	 * 内容服务上该文件的下载地址
	 */
	public String getUrl() {
		// Computed from dentryid on every call, so the result is whatever CsManager returns at
		// that moment.
		return CsManager.getDownCsUrlByRangeDen(dentryid);
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Stored without bounds checks; the value is kept exactly as given.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}
}
