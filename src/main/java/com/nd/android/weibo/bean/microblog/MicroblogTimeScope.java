/*
 * Bounds a microblog query by mid and by time: a max and min mid and a start and end time, all as
 * longs. No ordering between the bounds is checked.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博时间范围
 */
public class MicroblogTimeScope extends MicroblogBaseType{

	private static final long serialVersionUID = 5607117804420986093L;
	
	/**
	 * The keys use underscores ("max_mid"), unlike the fold info's "maxmid", so each mapping must
	 * match its own payload.
	 */
	@JsonProperty("max_mid")
	private long maxMid;
	
	@JsonProperty("min_mid")
	private long minMid;
	
	/**
	 * Times are raw longs and not Date objects, so no copying is needed and the unit is whatever
	 * the payload uses.
	 */
	@JsonProperty("start_time")
	private long startTime;
	
	@JsonProperty("end_time")
	private long endTime;

	/**
	 * The print is unreachable because Boolean.FALSE unboxes to false.
	 */
	public MicroblogTimeScope() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getMaxMid() {
		return maxMid;
	}

	public void setMaxMid(long maxMid) {
		this.maxMid = maxMid;
	}

	public long getMinMid() {
		return minMid;
	}

	public void setMinMid(long minMid) {
		this.minMid = minMid;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	
	
}
