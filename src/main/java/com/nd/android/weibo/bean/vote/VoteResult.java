/*
 * Gives the vote count for one option, identified by "it_id", together with a "voted" flag, as
 * bound by Jackson. A missing "num" reads as 0 and a missing "voted" as false.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 投票结果，对应接口 每个选项的获得票数
 * 
 */
public class VoteResult implements Serializable {

	private static final long serialVersionUID = 4607557804520986178L;

	/**
	 * voteInfo 对应的投票选项id
	 */
	@JsonProperty("it_id")
	private long itId;

	/**
	 * 投票选项获得票数
	 */
	@JsonProperty("num")
	private int num;

	/**
	 * 是否已投票
	 */
	@JsonProperty("voted")
	private boolean voted;

	public VoteResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getItId() {
		return itId;
	}

	public void setItId(long itId) {
		this.itId = itId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isVoted() {
		return voted;
	}

	public void setVoted(boolean voted) {
		this.voted = voted;
	}

}
