/*
 * Holds a list of conference records from the JSON key items, together with the total from the key
 * count. Both values are filled separately, so count is not derived from the list size.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.conference.bean.Conference;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/** ndvconf获取当前用户创建的会议记录和纪录总数 */
public class ConferenceDatas {
	@JsonProperty("count")
	private int count;
	@JsonProperty("items")
	private List<Conference> ListItems;

	public ConferenceDatas() {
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

	public List<Conference> getListItems() {
		return ListItems;
	}

	public void setListItems(List<Conference> listItems) {
		ListItems = listItems;
	}

}
