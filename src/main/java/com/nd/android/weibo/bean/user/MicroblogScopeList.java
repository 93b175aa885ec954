/*
 * Holds the scope list reply: an expiry Date, a default scope, the list of MicroblogScope items
 * and a count, each bound by Jackson. The count is stored as given and is neither derived from nor
 * checked against the items list.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

/**
 * 微博权限的scope_list列表信息
 */
public class MicroblogScopeList extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	/** 过期时间 */
	@JsonProperty("expires")
	private Date mExpires;

	/** 默认分享范围 */
	@JsonProperty("defaults")
	private MicroblogScope mDefault;

	/** 权限列表 */
	@JsonProperty("items")
	private List<MicroblogScope> mItems;

	/** 列表长度 */
	@JsonProperty("count")
	private int mCount;

	public MicroblogScopeList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns a clone, so callers cannot change the stored expiry through the returned Date; null
	 * stays null.
	 */
	public Date getExpiresTime() {
		return mExpires != null ? (Date) mExpires.clone() : null;
	}

	/**
	 * Stores a clone, so later changes to the caller's Date do not reach this object.
	 */
	public void setExpiresTime (Date expires) {
		if (expires != null) {
			this.mExpires = (Date) expires.clone();
		} else {
			this.mExpires = null;
		}
	}

	public MicroblogScope getDefaultScope() {
		return mDefault;
	}

	public void setDefaultScope (MicroblogScope defaults) {
		this.mDefault = defaults;
	}

	public List<MicroblogScope> getItems() {
		return mItems;
	}

	public void setItems (List<MicroblogScope> items) {
		this.mItems = items;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount (int count) {
		this.mCount = count;
	}



}
