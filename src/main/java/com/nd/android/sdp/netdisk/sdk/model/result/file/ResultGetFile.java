/*
 * Jackson-bound entry of a file list response, either a file or a folder, converted to a
 * NetDiskDentry by buildNetDiskDentry. Unlike the create results, it reads is_dir and md5 from the
 * server and copies both across. Times stay raw strings until that call parses them into epoch
 * milliseconds.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskFileType;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFile implements NetDiskFileType {
	@JsonProperty("id")
	private long id;
	/**
	 * Stays 0, meaning a file, when the response omits is_dir.
	 */
	@JsonProperty("is_dir")
	private int is_dir = 0;
	@JsonProperty("name")
	private String name;
	@JsonProperty("create_time")
	private String create_time;
	@JsonProperty("parent_id")
	private long parent_id;
	@JsonProperty("update_time")
	private String update_time;
	/**
	 * A string identifier kept apart from the numeric id and copied as is.
	 */
	@JsonProperty("dentry_id")
	private String dentry_id;
	@JsonProperty("file_type")
	private String file_type;
	/**
	 * Stays 0 when the response omits size.
	 */
	@JsonProperty("size")
	private long size = 0;
	@JsonProperty("md5")
	private String md5;
	
	public ResultGetFile() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 转换成NetDiskDentry对象（文件列表拉取）
	 * @return NetDiskDentry
	 */
	public NetDiskDentry buildNetDiskDentry() {
		NetDiskDentry vo = new NetDiskDentry();
		vo.setId(id);
		vo.setParentId(parent_id);
		vo.setName(name);
		// Taken from the response, so the server decides folder versus file here. The create
		// results fix this value instead.
		vo.setIsDir(is_dir);
		vo.setDentryId(dentry_id);
		vo.setFileType(file_type);
		vo.setSize(size);
		vo.setMd5(md5);
		
		// A new formatter is built on each call, so no parse state carries over between calls. The
		// trailing Z expects an offset like +0800.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		// Only ParseException is caught, per field. An unparsable create time leaves the update
		// time unaffected, but a null string escapes the method.
		try {
			vo.setCreateTime(dateFormat.parse(create_time).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			vo.setUpdateTime(dateFormat.parse(update_time).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return vo;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDentry_id() {
		return dentry_id;
	}

	public String getFile_type() {
		return file_type;
	}

	public long getId() {
		return id;
	}

	public int getIs_dir() {
		return is_dir;
	}

	public String getMd5() {
		return md5;
	}

	public String getName() {
		return name;
	}

	public long getParent_id() {
		return parent_id;
	}

	public long getSize() {
		return size;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDentry_id(String dentry_id) {
		this.dentry_id = dentry_id;
	}

	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIs_dir(int is_dir) {
		this.is_dir = is_dir;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent_id(long parent_id) {
		this.parent_id = parent_id;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
