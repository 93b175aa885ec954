/*
 * Wraps a topic list response: the topics under "items" and a count. It keeps no link between the
 * count and the list size.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 微博话题列表
 */
public class MicroblogTopicList extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("items")
	private List<MicroblogTopic> mItems;
	
	@JsonProperty("count")
	private int mCount;

	public MicroblogTopicList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the stored list, not a copy; it is null if the response had no "items".
	 */
	public List<MicroblogTopic> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogTopic> items) {
		this.mItems = items;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}
}
