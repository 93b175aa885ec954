/*
 * Creates votes, looks up vote info by id and casts votes, each through RestDao.post to a path
 * under ${MicroBlogUrl}votes. Each method first stores the full URL, with org and virtual ids
 * applied, in the url field that getResourceUri returns, then posts a body and unwraps the list
 * from a response wrapper. The nested Ids, Item and VoteResItems classes describe those JSON
 * bodies through their Jackson property names.
 */
package com.nd.android.weibo.dao.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class VoteCommonDao extends  RestDao<VoteInfo>{
	/**
	 * Holds the URL of the most recent call; it is null until one of the vote methods has run.
	 */
	private String url;

	public VoteCommonDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return url;
	}
	
	public VoteInfo createVote(VoteInfo vInfo, long orgId, long vid) throws DaoException {
		url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes", orgId, vid);
		return post(url,vInfo ,null, VoteInfo.class);
	}
	
	public List<VoteResInfo> getVoteResInfoByIds(List<String> voteIds, long orgId, long vid) throws DaoException {
		url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes/infos", orgId, vid);
		Ids idt = new Ids();
		idt.voteIds = new ArrayList<String>();
		idt.voteIds = voteIds;
		Item item = post(url, idt, null, Item.class);
		// A null response yields null rather than an empty list, and the count field of Item is
		// not passed back.
		return item != null ? item.items : null;
	}
	
	public List<VoteResult> doVote(String voteId, List<String> voteItemIds, long orgId, long vid) throws DaoException {
		// For voteId abc the path is ${MicroBlogUrl}votes/abc before addVirtualOrg runs.
		url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes" + "/" + voteId, orgId, vid);
		Ids ids = new Ids();
		ids.itemIds = voteItemIds;
		VoteResItems items = post(url, ids, null, VoteResItems.class);
		return items != null ? items.items : null;
	}
	
	static class Ids {
		@JsonProperty("it_ids")
		public List<String> itemIds;
		
		@JsonProperty("object_ids")
		public List<String> voteIds;
		
		Ids() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	static class Item {
		@JsonProperty("count")
		public int count;
		
		@JsonProperty("items")
		public List<VoteResInfo> items;

		public Item() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	static class VoteResItems{
		@JsonProperty("items")
		public List<VoteResult> items;
		
		public VoteResItems() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
}
