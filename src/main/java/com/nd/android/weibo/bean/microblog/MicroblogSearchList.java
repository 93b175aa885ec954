/*
 * Wraps a search response: a count and the list of result items mapped from "items". It only holds
 * what Jackson or the setters put in.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 微博搜索列表
 */
public class MicroblogSearchList extends MicroblogBaseType {

	private static final long serialVersionUID = 6596006937968801272L;

	/**
	 * The elements are MicroblogsSearchResultItems, not MicroblogInfo, so search results are
	 * handled apart from detail lists.
	 */
	@JsonProperty("items")
	private List<MicroblogsSearchResultItems> mItems;

	@JsonProperty("count")
	private int mCount;

	public MicroblogSearchList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	/**
	 * Returns the stored list itself; it is null if nothing was set or parsed.
	 */
	public List<MicroblogsSearchResultItems> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogsSearchResultItems> items) {
		this.mItems = items;
	}
}
