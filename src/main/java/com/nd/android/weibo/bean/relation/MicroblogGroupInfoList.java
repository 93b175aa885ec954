/*
 * Holds a follow-group list: a "count" and an ArrayList of MicroblogGroupInfo under "items". The
 * getter returns the stored list itself, so edits by callers change this object.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 描述: 在关注人分组中，分组列表
 */
public class MicroblogGroupInfoList extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;


	@JsonProperty("count")
	private int count;

	/**
	 * Declared as ArrayList rather than List, so setItems accepts only that type.
	 */
	@JsonProperty("items")
	private ArrayList<MicroblogGroupInfo> items;

	public MicroblogGroupInfoList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<MicroblogGroupInfo> getItems() {
		return items;
	}

	public void setItems(ArrayList<MicroblogGroupInfo> items) {
		this.items = items;
	}

	
	
	
}
