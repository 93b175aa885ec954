/*
 * Implements the vote service as a thin delegation layer: vote casting, item listing and item JSON
 * go to one VoteDao, while vote-info lists, details and JSON go to one VoteInfoDao. Attribute DAOs
 * are built new on each call rather than held. No result is transformed, and any DaoException from
 * a DAO passes straight to the caller.
 */
package com.nd.android.votesdk.service.impl;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.dao.VoteAttrDao;
import com.nd.android.votesdk.dao.VoteDao;
import com.nd.android.votesdk.dao.VoteInfoDao;
import com.nd.android.votesdk.service.IVoteService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class VoteService implements IVoteService {

    /**
     * Each service instance creates and owns its own DAO pair at construction, so two VoteService
     * objects never share these fields.
     */
    private VoteDao voteDao = new VoteDao();
    private VoteInfoDao infoDao = new VoteInfoDao();

    public VoteService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public VoteItemList doVote(String voteId,List<Long> listArray) throws DaoException {
        return voteDao.doVote(voteId,listArray);
    }

    @Override
    public List<VoteInfo> getVoteInfoList(int offset, int limit) throws DaoException {
        return infoDao.getVoteInfoList(offset,limit);
    }

    @Override
    public List<VoteInfo> getUsersVoteInfoList(int offset, int limit) throws DaoException {
        return infoDao.getUsersVoteInfoList(offset,limit);
    }

    @Override
    public VoteItemList getVoteItemList(String voteId, boolean needTotalNum, int offset, int limit, String attrId, String attrName, String orderby) throws DaoException {
        return voteDao.getVoteItemList(voteId,needTotalNum,offset,limit,attrId,attrName,orderby);
    }

    @Override
    public String getVoteInfoJson(String voteId) throws DaoException {
        return infoDao.getVoteInfoJson(voteId);
    }

    public VoteInfo getVoteInfo(String voteId)throws DaoException{
        return infoDao.getVoteInfo(voteId);
    }

    @Override
    public String getVoteItemJson(String voteId, long itemId) throws DaoException {
        return voteDao.getVoteItemJson(voteId,itemId);
    }

    @Override
    public VoteAttrDao getVoteAttrDao(String attrId, String attrName, String cacheExtra, boolean isCount, int expireTime) {
        // A fresh VoteAttrDao is made per call, so repeated calls with the same arguments never
        // return the same object.
        return new VoteAttrDao(attrId,attrName,cacheExtra,isCount,expireTime);
    }

    @Override
    public VoteAttrDao getVoteAttrDao(String attrId,String attrName,boolean isCount,int expireTime){
        return new VoteAttrDao(attrId,attrName,isCount,expireTime);
    }

}
