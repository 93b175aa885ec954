/*
 * Serializable bean whose snake_case fields and getters give JSON keys such as dentry_id and
 * file_size directly under Jackson's default naming. file_size is a long, so sizes above 2 GB fit.
 */
package com.nd.sdp.android.webstorm.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 网盘文件的扩展信息；字段名与 js 端的 json 键相同
 */
public class NetdiskExtraInfo implements Serializable {

	private String dentry_id;

	private String md5;

	private long file_size;

	private String file_name;

	private String icon_name;

	/** 下载到本地的路径，只在本机使用 **/
	@JsonIgnore
	private String localFile;

	public String getDentry_id() {
		return dentry_id;
	}

	public void setDentry_id(String dentry_id) {
		this.dentry_id = dentry_id;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public long getFile_size() {
		return file_size;
	}

	public void setFile_size(long file_size) {
		this.file_size = file_size;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getIcon_name() {
		return icon_name;
	}

	public void setIcon_name(String icon_name) {
		this.icon_name = icon_name;
	}

	@JsonIgnore
	public String getLocalFile() {
		return localFile;
	}

	@JsonIgnore
	public void setLocalFile(String localFile) {
		this.localFile = localFile;
	}
}
