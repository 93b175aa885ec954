/*
 * Holds a page of relationship entries from "items" with a separate "count". Nothing ties count to
 * the list size. The list is stored and returned as given, not copied.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 描述 微博用户的关系挂件信息列表
 * */
public class MicroblogFriendshipUserList  extends MicroblogBaseType{

	private static final long serialVersionUID = 8277033148371276848L;

	/**
	 * Stays null when the key is missing from the JSON.
	 */
	@JsonProperty("items")
	private List<MicroblogFriendshipUserInfo> mItems;
	@JsonProperty("count")
	private int mCount;
	public MicroblogFriendshipUserList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public List<MicroblogFriendshipUserInfo> getItems() {
		return mItems;
	}
	public void setItems(List<MicroblogFriendshipUserInfo> items) {
		this.mItems = items;
	}
	public int getCount() {
		return mCount;
	}
	public void setCount(int count) {
		this.mCount = count;
	}
	
	
	
}
