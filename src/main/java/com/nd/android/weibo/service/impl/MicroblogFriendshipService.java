/*
 * Implements the friendship operations by forwarding each call to a data-access object: follow and
 * unfollow, following and fan lists, recommendations, the relation to another user, and
 * relationship groups and their members. Every method builds a fresh DAO and returns that DAO's
 * result directly, and the class has no fields, so one instance can be shared freely. Follow calls
 * go to MicroblogFriendUidsDao, list paging to MicroblogFriendshipUserDao, recommendations to
 * MicroblogRecommendDao, and relation and group work to MicroblogRelationDao. Follow, list,
 * recommendation and relation lookups come as a plain method plus one that also forwards orgId and
 * virtualOrgId, while group operations take the org ids only. Any DaoException reaches the caller
 * unchanged.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.relation.MicroblogAddGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogCreateGoupInfo;
import com.nd.android.weibo.bean.relation.MicroblogDeleteGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogGroupUserList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.bean.relation.MicroblogModifyGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogRelation;
import com.nd.android.weibo.dao.relation.MicroblogFriendUidsDao;
import com.nd.android.weibo.dao.relation.MicroblogFriendshipUserDao;
import com.nd.android.weibo.dao.relation.MicroblogRecommendDao;
import com.nd.android.weibo.dao.relation.MicroblogRelationDao;
import com.nd.android.weibo.service.IMicroblogFriendshipService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class MicroblogFriendshipService implements IMicroblogFriendshipService {
    public MicroblogFriendshipService() {
        // Never true; keeps a reference to Hack for the hotfix framework
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 关注
    @Override
    public MicroblogIdol followUser(long toUid) throws DaoException {
        // A new DAO on every call means nothing is kept between calls; toUid is not validated here
        // and goes to the DAO as given.
        MicroblogFriendUidsDao mMicroblogFriendUidsDao = new MicroblogFriendUidsDao();
        return mMicroblogFriendUidsDao.followUser(toUid);
    }

    /**
     * Same as the plain follow, but orgId and virtualOrgId are also passed through to the DAO.
     */
    @Override
    public MicroblogIdol followUser(long toUid, long orgId, long virtualOrgId) throws DaoException {
        MicroblogFriendUidsDao mMicroblogFriendUidsDao = new MicroblogFriendUidsDao();
        return mMicroblogFriendUidsDao.followUser(toUid, orgId, virtualOrgId);
    }

    // 关注列表
    @Override
    public MicroblogIdolList followUsers(List<Long> idList) throws DaoException {
        // Batch follow uses the DAO's list overload of followUser and returns a MicroblogIdolList
        // rather than a single MicroblogIdol; the id list is passed on unchanged, whether empty or
        // null.
        MicroblogFriendUidsDao mMicroblogFriendUidsDao = new MicroblogFriendUidsDao();
        return mMicroblogFriendUidsDao.followUser(idList);
    }

    @Override
    public MicroblogIdolList followUsers(List<Long> idList, long orgId, long virtualOrgId) throws DaoException {
        MicroblogFriendUidsDao mMicroblogFriendUidsDao = new MicroblogFriendUidsDao();
        return mMicroblogFriendUidsDao.followUser(idList, orgId, virtualOrgId);
    }

    // 取消关注
    @Override
    public MicroblogIdol unFollowUser(long toUid) throws DaoException {
        // Unfollow mirrors followUser: one DAO per call and the same MicroblogIdol return type.
        MicroblogFriendUidsDao mMicroblogFriendUidsDao = new MicroblogFriendUidsDao();
        return mMicroblogFriendUidsDao.unFollowUser(toUid);
    }

    @Override
    public MicroblogIdol unFollowUser(long toUid, long orgId, long virtualOrgId) throws DaoException {
        MicroblogFriendUidsDao mMicroblogFriendUidsDao = new MicroblogFriendUidsDao();
        return mMicroblogFriendUidsDao.unFollowUser(toUid, orgId, virtualOrgId);

    }

    // 获取关注列表
    @Override
    public MicroblogFriendshipUserList getFollowingList(long uid, long cursor, int count, boolean isGetTotalNumber)
            throws DaoException {
        // cursor, count and isGetTotalNumber go to the DAO unchanged; this layer does no bounds
        // check, so a zero or negative count reaches the DAO as is.
        MicroblogFriendshipUserDao mFriendshipDao = new MicroblogFriendshipUserDao();
        return mFriendshipDao.getFollowingList(uid, cursor, count, isGetTotalNumber);
    }

    @Override
    public MicroblogFriendshipUserList getFollowingList(long uid, long cursor, int count, boolean isGetTotalNumber,
            long orgId, long virtualOrgId) throws DaoException {
        MicroblogFriendshipUserDao mFriendshipDao = new MicroblogFriendshipUserDao();
        return mFriendshipDao.getFollowingList(uid, cursor, count, isGetTotalNumber, orgId, virtualOrgId);
    }

    // 获取粉丝列表
    @Override
    public MicroblogFriendshipUserList getFansList(long uid, long cursor, int count, boolean isGetTotalNumber)
            throws DaoException {
        // Fans use the same DAO class and argument order as getFollowingList, so paging code
        // written for one list can call the other unchanged.
        MicroblogFriendshipUserDao mFriendshipDao = new MicroblogFriendshipUserDao();
        return mFriendshipDao.getFansList(uid, cursor, count, isGetTotalNumber);
    }

    @Override
    public MicroblogFriendshipUserList getFansList(long uid, long cursor, int count, boolean isGetTotalNumber,
            long orgId, long virtualOrgId) throws DaoException {
        MicroblogFriendshipUserDao mFriendshipDao = new MicroblogFriendshipUserDao();
        return mFriendshipDao.getFansList(uid, cursor, count, isGetTotalNumber, orgId, virtualOrgId);
    }

    // 获取推荐列表
    @Override
    public MicroblogIdolList getRecommendList() throws DaoException {
        // Takes no arguments; the recommendation list depends only on what MicroblogRecommendDao
        // returns.
        MicroblogRecommendDao mDao = new MicroblogRecommendDao();
        return mDao.getRecommendList();
    }

    @Override
    public MicroblogIdolList getRecommendList(long orgId, long virtualOrgId) throws DaoException {
        MicroblogRecommendDao mDao = new MicroblogRecommendDao();
        return mDao.getRecommendList(orgId, virtualOrgId);
    }

    @Override
    public MicroblogGroupInfoList getRelationshipGroupList(long orgId, long virtualOrgId) throws DaoException {
        // Group listing exists only in the org-scoped form, so callers must always supply orgId
        // and virtualOrgId.
        MicroblogRelationDao mMicroblogRelationDao = new MicroblogRelationDao();
        return mMicroblogRelationDao.getRelationshipGroupList(orgId, virtualOrgId);
    }

    @Override
    public MicroblogGroupInfo deleteRelationshipGroup(long orgId, long virtualOrgId, String id) throws DaoException {
        MicroblogRelationDao mMicroblogRelationDao = new MicroblogRelationDao();
        // The group is named by a String id, and the deleted group's MicroblogGroupInfo is what
        // comes back.
        return mMicroblogRelationDao.deleteRelationshipGroup(orgId, virtualOrgId, id);
    }

    @Override
    public MicroblogRelation getRelationShipWithOther(long otherUid) throws DaoException {
        // otherUid is the only input; the relation returned is whatever MicroblogRelationDao
        // reports for it.
        MicroblogRelationDao mMicroblogRelationDao = new MicroblogRelationDao();
        return mMicroblogRelationDao.getRelationShipWithOther(otherUid);
    }

    @Override
    public MicroblogRelation getRelationShipWithOther(long otherUid, long orgId, long virtualOrgId)
            throws DaoException {
        MicroblogRelationDao mMicroblogRelationDao = new MicroblogRelationDao();
        return mMicroblogRelationDao.getRelationShipWithOther(otherUid, orgId, virtualOrgId);
    }

    @Override
    public MicroblogGroupInfo createRelationshipGroup(long orgId, long virtualOrgId, MicroblogCreateGoupInfo createInfo)
            throws DaoException {
        // createInfo is passed through untouched, including null, and the new group comes back as
        // a MicroblogGroupInfo.
        MicroblogRelationDao dao = new MicroblogRelationDao();
        return dao.createRelationshipGroup(orgId, virtualOrgId, createInfo);
    }

    @Override
    public MicroblogGroupInfoList modifyRelationshipGroup(long orgId, long virtualOrgId,
            List<MicroblogModifyGroupInfo> modifyList) throws DaoException {
        MicroblogRelationDao mMicroblogRelationDao = new MicroblogRelationDao();
        // Several groups are modified in one call from modifyList, and the result is a
        // MicroblogGroupInfoList rather than a single group.
        return mMicroblogRelationDao.modifyRelationshipGroup(orgId, virtualOrgId, modifyList);
    }

    @Override
    public MicroblogGroupUserList getRelationshipGroupUserList(long orgId, long virtualOrgId, String groupId)
            throws DaoException {
        MicroblogRelationDao mMicroblogRelationDao = new MicroblogRelationDao();
        return mMicroblogRelationDao.getRelationshipGroupUserList(orgId, virtualOrgId, groupId);
    }

    @Override
    public MicroblogDeleteGroupUserInfo deleteRelationshipGroupUser(long orgId, long virtualOrgId, String id, long userId)
            throws DaoException {
        MicroblogRelationDao mMicroblogRelationDao = new MicroblogRelationDao();
        // Removes one userId from the group per call, whereas addRelationshipGroupUser below takes
        // a whole list of user ids.
        return mMicroblogRelationDao.deleteRelationshipGroupUser(orgId, virtualOrgId, id, userId);
    }

    @Override
    public MicroblogAddGroupUserInfo addRelationshipGroupUser(long orgId, long virtualOrgId, String id,
            List<Long> addList) throws DaoException {
        MicroblogRelationDao mMicroblogRelationDao = new MicroblogRelationDao();
        // addList is forwarded unchanged; an empty or null list is not filtered out here.
        return mMicroblogRelationDao.addRelationshipGroupUser(orgId, virtualOrgId, id, addList);
    }

}
