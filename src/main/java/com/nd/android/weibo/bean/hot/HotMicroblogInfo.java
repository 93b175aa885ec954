/*
 * One entry of a hot ranking: a float "score" and, under "value", the MicroblogInfo it ranks. The
 * fields and their accessors carry the same JSON names, so each maps to one property.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博热点排行数据
 *
 */
public class HotMicroblogInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	/** 热点值 */
	@JsonProperty("score")
	private float mScore;

	/** 所含具体数据的微博 */
	@JsonProperty("value")
	private MicroblogInfo mMicroblogInfo;

	public HotMicroblogInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @return 热点值
	 */
	@JsonProperty("score")
	public float getScore() {
		// Stays 0.0 when the JSON has no "score".
		return mScore;
	}

	/**
	 * @param score 热点值
	 */
	@JsonProperty("score")
	public void setScore(float score) {
		this.mScore = score;
	}

	/**
	 * @return 所含具体数据的微博
	 */
	@JsonProperty("value")
	public MicroblogInfo getMicroblogInfo() {
		// Null when the entry has no "value" object.
		return mMicroblogInfo;
	}

	/**
	 * @param microblogInfo 所含具体数据的微博
	 */
	@JsonProperty("value")
	public void setMicroblogInfo(final MicroblogInfo microblogInfo) {
		this.mMicroblogInfo = microblogInfo;
	}
}
