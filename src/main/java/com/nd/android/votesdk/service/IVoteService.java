/*
 * Declares the vote module's service contract: two paged vote-info listings, fetching a vote's
 * items with counting, an attribute filter and ordering, casting a vote for a list of item ids,
 * raw JSON lookups for a vote and for one item, and two factories for attribute DAOs. Every data
 * call may throw DaoException.
 */
package com.nd.android.votesdk.service;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.dao.VoteAttrDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 *
 * <div class="zh-cn">
 * 投票模块 服务接口
 * </div>
 */
public interface IVoteService {

    public List<VoteInfo> getVoteInfoList(int offset, int limit) throws DaoException;

    public List<VoteInfo> getUsersVoteInfoList(int offset, int limit) throws DaoException;

    /**
     * Parameter names here differ from the implementing class's; arguments bind by position, so
     * only their order counts.
     */
    public VoteItemList getVoteItemList(String voteDefaultType, boolean isCount, int offset, int limit, String attrId, String attrValue, String sortMethmod) throws DaoException;

    public VoteItemList doVote(String voteId,List<Long> listArray) throws DaoException;

    public String getVoteInfoJson(String voteId) throws DaoException;

    public VoteInfo getVoteInfo(String voteId)throws DaoException;

    public String getVoteItemJson(String voteId, long itemId) throws DaoException;

    /**
     * The two overloads differ only by the cacheExtra argument; neither declares DaoException.
     */
    public VoteAttrDao getVoteAttrDao(String attrId, String attrName, String cacheExtra, boolean isCount, int expireTime);

    public VoteAttrDao getVoteAttrDao(String attrId, String attrName, boolean isCount, int expireTime);
}
