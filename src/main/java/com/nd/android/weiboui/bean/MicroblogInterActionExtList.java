/*
 * Holds one page of interaction records as Jackson binds them from JSON. The "items" array maps to
 * the list, and "count" maps to the total number of interactions.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogInterActionExtList extends MicroblogBaseType {
	private static final long serialVersionUID = 1L;

	/**
	 * No default list is created, so this stays null when the JSON has no items key.
	 */
	@JsonProperty("items")
	private List<MicroblogInterActionExt> mItems; // 列表项

	/**
	 * Kept apart from mItems: setItems does not update it, and it is not derived from the list
	 * size.
	 */
	@JsonProperty("count")
	private int mCount; // 微博互动总数

	public MicroblogInterActionExtList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取列表项
	 * 
	 * @return 列表项
	 */
	public List<MicroblogInterActionExt> getItems() {
		return mItems;
	}

	/**
	 * 设置列表项
	 * 
	 * @param items
	 *            列表项
	 */
	public void setItems(List<MicroblogInterActionExt> items) {
		mItems = items;
	}

	/**
	 * 获取微博互动总数
	 * 
	 * @return 微博互动总数
	 */
	public int getCount() {
		return mCount;
	}

	/**
	 * 设置微博互动总数
	 * 
	 * @param count
	 *            微博互动总数
	 */
	public void setCount(int count) {
		mCount = count;
	}
}
