/*
 * Wrapper for the pinned hot-ranking entries, read from the JSON "items" array into HotWbTopInfo
 * objects; it has no paging or count fields.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 热点排行查看微博推广信息集合，继承自
 * 
 * @see com.nd.android.weibo.bean.base.MicroblogBaseType
 *
 */
public class HotWbTopInfos extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	/** 微博查看数据表 */
	@JsonProperty("items")
	private List<HotWbTopInfo> mItems;

	public HotWbTopInfos() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("items")
	public List<HotWbTopInfo> getItems() {
		// Null when the response has no "items", so check before iterating.
		return mItems;
	}

	@JsonProperty("items")
	public void setItems(List<HotWbTopInfo> items) {
		this.mItems = items;
	}

}
