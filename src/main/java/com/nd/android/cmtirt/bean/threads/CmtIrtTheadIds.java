/*
 * Carries the list of thread id strings returned after a thread query, read from and written to
 * the JSON key "thread_ids".
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 查询帖子基本信息后的帖子id集合
 *
 */
public class CmtIrtTheadIds extends CmtIrtBaseType {

	private static final long serialVersionUID = 6751267460132039379L;
	
	@JsonProperty("thread_ids")
	private List<String> objectIds;

	public CmtIrtTheadIds() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Field, getter and setter all use "thread_ids", so Jackson keeps them as one property despite
	 * the objectIds name.
	 */
	@JsonProperty("thread_ids")
	public List<String> getObjectIds() {
		return objectIds;
	}

	@JsonProperty("thread_ids")
	public void setObjectIds(List<String> objectIds) {
		this.objectIds = objectIds;
	}
	
}
