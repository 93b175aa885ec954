/*
 * Page of HotEarliestInfo entries; the end flag and total count come from BaseListBean, the
 * entries from the "items" key.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 存储HotEarliestInfo类的实体类
 *
 */
public class HotEarliestList extends BaseListBean {
	/**
	 * 条目集合的数据
	 */
	@JsonProperty("items")
	private List<HotEarliestInfo> items;

	public HotEarliestList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<HotEarliestInfo> getItems() {
		// Returns null when the response carried no "items".
		return items;
	}

	public void setItems(List<HotEarliestInfo> items) {
		this.items = items;
	}

}
