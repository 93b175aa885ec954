/*
 * Carries the glance count of one microblog, tied to it by the "mb_id" key, next to the record's
 * own "id". It is a plain Jackson-mapped holder with no logic.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博浏览数
 */
public class MicroblogGlanceInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 1622981166451884488L;

	@JsonProperty("id")
	private String mId;

	/**
	 * mMbId and mId are separate keys, so callers must pick the right one when matching a glance
	 * record to a post.
	 */
	@JsonProperty("mb_id")
	private String mMbId;

	@JsonProperty("glance_num")
	private int mGlanceNum;

	/**
	 * The print is never reached, since Boolean.FALSE unboxes to false.
	 */
	public MicroblogGlanceInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getMbId() {
		return mMbId;
	}

	public void setMbId(String mbId) {
		this.mMbId = mbId;
	}

	public int getGlanceNum() {
		return mGlanceNum;
	}

	public void setGlanceNum(int glanceNum) {
		this.mGlanceNum = glanceNum;
	}

}
