/*
 * Extends the paging library's item message with the last message text and a uid read from JSON.
 * It also holds a category item id that lives only in memory.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.pagesdk.bean.ItemMsg;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogItemMsgExt extends ItemMsg {

	@JsonProperty("last_msg")
	private String lastMsg;

	/**
	 * Primitive, so it reads 0 when the JSON has no uid key.
	 */
	@JsonProperty("uid")
	private long uid;

	/**
	 * JsonIgnore keeps this out of both reading and writing JSON, so it must be set in code after
	 * binding; it is null until then.
	 */
	@JsonIgnore
	private String mCategoryItemId;

	public MicroblogItemMsgExt() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public String getCategoryItemId() {
		return mCategoryItemId;
	}

	@JsonIgnore
	public void setCategoryItemId(String categoryItemId) {
		mCategoryItemId = categoryItemId;
	}

	@JsonProperty("last_msg")
	public String getLastMsg() {
		return lastMsg;
	}

	@JsonProperty("last_msg")
	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}

	@JsonProperty("uid")
	public long getUid() {
		return uid;
	}

	@JsonProperty("uid")
	public void setUid(long uid) {
		this.uid = uid;
	}
}
