/*
 * Holds one topic tag name mapped from "tag_name".
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博话题标签
 */
public class MicroblogTopicTag extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("tag_name")
	private String mTagName;

	public MicroblogTopicTag() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The accessors keep the "m" in their names; Jackson still uses "tag_name" through the field
	 * annotation.
	 */
	public String getmTagName() {
		return mTagName;
	}

	public void setmTagName(String mTagName) {
		this.mTagName = mTagName;
	}

	

}
