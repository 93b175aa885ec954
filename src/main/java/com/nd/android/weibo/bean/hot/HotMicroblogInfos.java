/*
 * One page of a hot ranking: the HotMicroblogInfo entries under "items", a "finished" flag and the
 * "start_time" of the ranking period. The flag starts false, so a response without it reads as not
 * finished.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 微博热点排行数据集合 继承自
 * 
 * @see com.nd.android.weibo.bean.base.MicroblogBaseType
 *
 */
public class HotMicroblogInfos extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	/** 是否是最后一个数据 */
	@JsonProperty("finished")
	private boolean isFinish = false;
	/** 热门周期开始时间 */
	@JsonProperty("start_time")
	private long startTime;
	/** 微博热点排行数据表 */
	@JsonProperty("items")
	private List<HotMicroblogInfo> mItems;

	public HotMicroblogInfos() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("items")
	public List<HotMicroblogInfo> getItems() {
		// Null when the response has no "items".
		return mItems;
	}

	@JsonProperty("items")
	public void setItems(List<HotMicroblogInfo> items) {
		this.mItems = items;
	}

	@JsonProperty("finished")
	public boolean isFinish() {
		// The getter and setter both carry the name "finished", so the flag maps to that key in
		// both directions.
		return isFinish;
	}

	@JsonProperty("finished")
	public void setIsFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public long getStartTime() {
		// Stays 0 when "start_time" is absent; the value is returned as the JSON gave it.
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

}
