/*
 * Has the same shape as ConferenceDatas but holds conference log entries: the JSON key count maps
 * to count and items maps to logList. count is read from its own key, not computed from the list.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ConferenceLogDatas {

	@JsonProperty("count")
	private int count;
	@JsonProperty("items")
	private List<ConferenceLog> logList;

	public ConferenceLogDatas() {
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

	public List<ConferenceLog> getLogList() {
		return logList;
	}

	public void setLogList(List<ConferenceLog> logList) {
		this.logList = logList;
	}
	
}
