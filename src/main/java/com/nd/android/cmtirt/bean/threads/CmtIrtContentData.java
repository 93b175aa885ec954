/*
 * Holds one template entry from JSON: an "is_need" integer flag and a "title" string, both passed
 * through unchanged by the accessors.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtContentData extends CmtIrtBaseType{

	/**
	 * Kept as the raw int sent; no boolean view is derived here.
	 */
	@JsonProperty("is_need")
	private int mIsNeed;
	@JsonProperty("title")
	private String mTitle;
	
	public CmtIrtContentData() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getTitle() {
		return mTitle;
	}
	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}
	public int getIsNeed() {
		return mIsNeed;
	}
	public void setIsNeed(int mIsNeed) {
		this.mIsNeed = mIsNeed;
	}
		
	

}
