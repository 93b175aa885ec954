/*
 * Wraps the JSON array "object_infos" as a list of CmtIrtCommentedInfo, each of which answers
 * isCommented from its own oper code.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtCommentedInfoList extends CmtIrtBaseType{
	/**
	 * Null when the payload omits the key, so callers check before looping.
	 */
	@JsonProperty("object_infos")
	private List<CmtIrtCommentedInfo> objectInfos;

	public CmtIrtCommentedInfoList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<CmtIrtCommentedInfo> getObjectInfos() {
		return objectInfos;
	}

	public void setObjectInfos(List<CmtIrtCommentedInfo> objectInfos) {
		this.objectInfos = objectInfos;
	}
	
	
	
	
	

}
