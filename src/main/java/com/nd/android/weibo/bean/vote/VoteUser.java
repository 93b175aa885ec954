/*
 * Records one user's vote as bound by Jackson: the uid, the vote id, the list of chosen option ids
 * under "it_ids", and the "vote_at" time as a long. The list may hold several ids; the setter
 * keeps the given list reference and the getter returns it, or null when the key was absent.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 用户投票
 * 
 */
public class VoteUser implements Serializable {

	private static final long serialVersionUID = 4608557804520986178L;

	/**
	 * 用户id
	 */
	@JsonProperty("uid")
	private long uid;

	/**
	 * 微博投票id
	 */
	@JsonProperty("vote_id")
	private String voteId;

	/**
	 * 用户投票选项ids
	 */
	@JsonProperty("it_ids")
	private List<Long> itIds;

	/**
	 * 投票时间
	 */
	@JsonProperty("vote_at")
	private long voteAt;

	public VoteUser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getVoteId() {
		return voteId;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	public List<Long> getItIds() {
		return itIds;
	}

	public void setItIds(List<Long> itIds) {
		this.itIds = itIds;
	}

	public long getVoteAt() {
		return voteAt;
	}

	public void setVoteAt(long voteAt) {
		this.voteAt = voteAt;
	}

}
