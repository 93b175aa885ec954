/*
 * Declares the friendship operations of the microblog SDK: listing followings and fans,
 * recommendations, the relation with another user, following and unfollowing, and managing
 * relationship groups and their members. Most queries come as a pair in which the longer overload
 * adds orgId and virtualId. The group operations take uid and virtualId but no orgId. Every method
 * declares DaoException.
 */
package com.nd.android.weibo.service;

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
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IMicroblogFriendshipService {

	/**
	 * Paged by a long cursor together with count and an isNextPage flag, the same shape that
	 * getFansList uses.
	 */
	public abstract MicroblogFriendshipUserList getFollowingList(long uid,
			long cursor, int count, boolean isNextPage) throws DaoException;

	public abstract MicroblogFriendshipUserList getFollowingList(long uid,
			long cursor, int count, boolean isNextPage, long orgId,
			long virtualId) throws DaoException;

	public abstract MicroblogFriendshipUserList getFansList(long uid,
			long cursor, int count, boolean isNextPage) throws DaoException;

	public abstract MicroblogFriendshipUserList getFansList(long uid,
			long cursor, int count, boolean isNextPage, long orgId,
			long virtualId) throws DaoException;

	/**
	 * Recommendations take no user id; the overload adds only orgId and virtualId.
	 */
	public abstract MicroblogIdolList getRecommendList() throws DaoException;

	public abstract MicroblogIdolList getRecommendList(long orgId, long virtualId)
			throws DaoException;

	public abstract MicroblogRelation getRelationShipWithOther(long uid)
			throws DaoException;

	public abstract MicroblogRelation getRelationShipWithOther(long uid, long orgId,
			long virtualId) throws DaoException;

	public abstract MicroblogIdol followUser(long uid) throws DaoException;

	public abstract MicroblogIdol followUser(long uid, long orgId, long virtualId)
			throws DaoException;

	/**
	 * Bulk form of followUser: takes a list of user ids and returns a MicroblogIdolList instead of
	 * a single MicroblogIdol.
	 */
	public abstract MicroblogIdolList followUsers(List<Long> ids)
			throws DaoException;

	public abstract MicroblogIdolList followUsers(List<Long> ids, long orgId,
			long virtualId) throws DaoException;

	public abstract MicroblogIdol unFollowUser(long uid) throws DaoException;

	public abstract MicroblogIdol unFollowUser(long uid, long orgId, long virtualId)
			throws DaoException;

	/**
	 * Group operations identify a group by a String id (gid or gId), while user ids stay longs.
	 */
	public abstract MicroblogGroupInfoList getRelationshipGroupList(long uid, long virtualId)
			throws DaoException;

	public abstract MicroblogGroupInfo createRelationshipGroup(long uid, long virtualId,
			MicroblogCreateGoupInfo mcgi) throws DaoException;

	public abstract MicroblogGroupInfo deleteRelationshipGroup(long uid, long virtualId,
			String gid) throws DaoException;

	/**
	 * Takes a list of MicroblogModifyGroupInfo and returns a group list rather than a single
	 * group.
	 */
	public abstract MicroblogGroupInfoList modifyRelationshipGroup(long uid, long virtualId,
			List<MicroblogModifyGroupInfo> mmgi) throws DaoException;

	/**
	 * Adds a list of user ids in one call, whereas deleteRelationshipGroupUser removes a single
	 * fid per call.
	 */
	public abstract MicroblogAddGroupUserInfo addRelationshipGroupUser(long uid,
			long virtualId, String gid, List<Long> ids) throws DaoException;

	public abstract MicroblogGroupUserList getRelationshipGroupUserList(long uid,
			long virtualId, String gId) throws DaoException;

	public abstract MicroblogDeleteGroupUserInfo deleteRelationshipGroupUser(long uid,
			long virtualId, String gId, long fid) throws DaoException;
}
