/*
 * Carries one object's state from JSON, keyed by object_id and obj_ref_id, plus an oper code that
 * isCommented reads to tell whether the operation is in effect.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户被批准
 *
 */
public class CmtIrtCommentedInfo extends CmtIrtBaseType{
	/**
	 * The only oper value that isCommented treats as true.
	 */
	private static final int COMMENTED_YES = 1;
	
	
	@JsonProperty("object_id")
	private String objectId;	//原始记录id
	@JsonProperty("obj_ref_id")
	private String objRefId;	//原始父记录id
	@JsonProperty("oper")
	private int oper;		//批准还是取消
	
	public CmtIrtCommentedInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public String getObjRefId() {
		return objRefId;
	}
	public void setObjRefId(String objRefId) {
		this.objRefId = objRefId;
	}
	public int getOper() {
		return oper;
	}
	public void setOper(int oper) {
		this.oper = oper;
	}
	
	/**
	 * Compares oper to 1 exactly: oper 1 gives true, while 0, 2 or any other code gives false.
	 */
	public boolean isCommented() {
		return oper == COMMENTED_YES;
	}
	
	
}
