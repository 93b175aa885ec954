/*
 * Pairs a vote's main info with its per-option results from the vote result reply, both bound by
 * Jackson. Each VoteResult in the list refers to an option by its item id; the info and the list
 * are stored and returned as given.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 投票结果，对应接口 投票结果查看
 * 
 */
public class VoteResInfo implements Serializable {

	private static final long serialVersionUID = 4607117804520986178L;

	/**
	 * 查看一个投票的主要信息
	 */
	@JsonProperty("vote_info")
	private VoteInfo voteInfo;

	/**
	 * 某个投票的投票结果
	 */
	@JsonProperty("vote_res")
	private List<VoteResult> voteResList;

	public VoteResInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public VoteInfo getVoteInfo() {
		return voteInfo;
	}

	public void setVoteInfo(VoteInfo voteInfo) {
		this.voteInfo = voteInfo;
	}

	public List<VoteResult> getVoteResList() {
		return voteResList;
	}

	public void setVoteResList(List<VoteResult> voteResList) {
		this.voteResList = voteResList;
	}
}
