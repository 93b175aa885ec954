/*
 * Jackson-bound result of creating a folder, turned into a NetDiskDentry by buildNetDiskDentry.
 * Times arrive as strings and are converted to epoch milliseconds only during that call, so the
 * getters return the raw text.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.dir;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskFileType;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostCreateDir implements NetDiskFileType {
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
	
	public ResultPostCreateDir() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 转换成NetDiskDentry对象（创建文件夹）
	 * @return NetDiskDentry
	 */
	public NetDiskDentry buildNetDiskDentry() {
		NetDiskDentry vo = new NetDiskDentry();
		vo.setId(id);
		vo.setParentId(parent_id);
		vo.setName(name);
		// The response has no is_dir field, so a folder result is always marked 1.
		vo.setIsDir(1);

		// The pattern ends in a numeric offset such as +0800. SSS is read as a plain millisecond
		// count, so ".123" adds 123 ms.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		// Each time is parsed on its own, so a bad create time still lets the update time be set.
		// On ParseException the setter is skipped, while a null string is not caught here.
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

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getParent_id() {
		return parent_id;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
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

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

}
