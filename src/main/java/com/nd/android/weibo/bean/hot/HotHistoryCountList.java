/*
 * Page of HotHistoryCount entries; the end flag and total count come from BaseListBean, the
 * entries from "items".
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 存储HotHistoryCount类的实体类
 *
 */
public class HotHistoryCountList extends BaseListBean {
	/**
	 * 条目集合数据
	 */
	@JsonProperty("items")
	private List<HotHistoryCount> items;

	public HotHistoryCountList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<HotHistoryCount> getItems() {
		// Returns null when the response carried no "items".
		return items;
	}

	public void setItems(List<HotHistoryCount> items) {
		this.items = items;
	}

}
