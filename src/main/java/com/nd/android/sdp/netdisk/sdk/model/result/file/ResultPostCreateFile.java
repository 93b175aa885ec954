/*
 * Jackson-bound result of creating a file, converted to a NetDiskDentry by buildNetDiskDentry. It
 * mirrors ResultGetFile minus is_dir and md5, so the dentry is always marked as a file and its md5
 * is never set here. Times are kept as text until the conversion.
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
public class ResultPostCreateFile implements NetDiskFileType {
	@JsonProperty("id")
	private long id;
	@JsonProperty("name")
	private String name;
	@JsonProperty("parent_id")
	private long parent_id;
	@JsonProperty("create_time")
	private String create_time;
	@JsonProperty("update_time")
	private String update_time;
	@JsonProperty("dentry_id")
	private String dentry_id;
	@JsonProperty("file_type")
	private String file_type;
	/**
	 * Stays 0 when the response omits size.
	 */
	@JsonProperty("size")
	private long size = 0;
	
	public ResultPostCreateFile() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 转换成NetDiskDentry对象（创建文件）
	 * @return NetDiskDentry
	 */
	public NetDiskDentry buildNetDiskDentry() {
		NetDiskDentry vo = new NetDiskDentry();
		vo.setId(id);
		vo.setParentId(parent_id);
		vo.setName(name);
		// The response has no is_dir field. A value of 0 marks a file, matching the 1 used for
		// folders in ResultPostCreateDir.
		vo.setIsDir(0);
		vo.setDentryId(dentry_id);
		vo.setFileType(file_type);
		// This response carries no md5, so none is copied.
		vo.setSize(size);
		
		// The offset in the string decides the instant, so the device time zone does not shift the
		// stored milliseconds. SSS counts plain milliseconds.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		// The two parses are independent: a ParseException skips only that one setter and is
		// printed. A null time string raises an exception out of the method instead.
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
