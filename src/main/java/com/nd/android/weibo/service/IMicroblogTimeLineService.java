/*
 * Declares the timeline queries that return pages of microblogs as MicroblogDetailList, covering
 * circles, custom groups, followed users, groups, the square, single users, the same city, topics,
 * handpicked posts and top square topic posts, plus a lookup of the mid range for a time span.
 * Most queries are paged by a long mid cursor with count and isNextPage. Most come in a pair where
 * the longer overload adds orgId and virtualId, though a few exist only in that form.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.smartcan.frame.exception.DaoException;

public interface IMicroblogTimeLineService {

	public abstract MicroblogDetailList getCircleMicroblogList(String id, long mid,
			int count, boolean isNextPage) throws DaoException;

	public abstract MicroblogDetailList getCircleMicroblogList(String id, long mid,
			int count, boolean isNextPage, long orgId, long virtualId)
			throws DaoException;

	/**
	 * Besides the mid cursor this query also takes a time value and a hasImage flag.
	 */
	public abstract MicroblogDetailList getCustomGroupMicroblogList(String id, long mid,
			long time, int count, boolean isNextPage, boolean hasImage)
			throws DaoException;

	public abstract MicroblogDetailList getCustomGroupMicroblogList(String id, long mid,
			long time, int count, boolean isNextPage, boolean hasImage,
			long orgId, long virtualId) throws DaoException;

	/**
	 * isCacheEnable appears only on the followed-users timeline; no other query here takes a
	 * caching switch.
	 */
	public abstract MicroblogDetailList getFollowUserMicroblogList(long uid, long mid,
			int count, boolean isNextPage, boolean isCacheEnable)
			throws DaoException;

	public abstract MicroblogDetailList getFollowUserMicroblogList(long uid, long mid,
			int count, boolean isNextPage, boolean isCacheEnable, long orgId,
			long virtualId) throws DaoException;

	public abstract MicroblogDetailList getGroupMicroblogList(String id, long mid,
			int count, boolean isNextPage) throws DaoException;

	public abstract MicroblogDetailList getGroupMicroblogList(String id, long mid,
			int count, boolean isNextPage, long orgId, long virtualId)
			throws DaoException;

	/**
	 * The square timeline by string id is declared only with orgId and virtualId.
	 */
	public abstract MicroblogDetailList getSquareMicroblogList(String id, long mid,
			int count, boolean isNextPage, long orgId, long virtualId)
			throws DaoException;

	public abstract MicroblogDetailList getUserMicroblogList(long uid, long mid,
			int count, boolean isNextPage) throws DaoException;

	public abstract MicroblogDetailList getUserMicroblogList(long uid, long mid,
			int count, boolean isNextPage, long orgId, long virtualId)
			throws DaoException;

	/**
	 * The third overload adds a time argument next to mid and exists only in the org form.
	 */
	public abstract MicroblogDetailList getUserMicroblogList(long uid,
			long mid, long time, int count, boolean isNextPage, long orgId,
			long virtualId) throws DaoException;

	/**
	 * Scope and square variants take a numeric id and no mid cursor, so paging rests on count and
	 * isNextPage alone.
	 */
	public abstract MicroblogDetailList getSquareMicroblogListByScope(
			long microblogScopeId, int count, boolean isNextPage)
			throws DaoException;

	public abstract MicroblogDetailList getSquareMicroblogListByScope(
			long microblogScopeId, int count, boolean isNextPage, long orgId,
			long virtualId) throws DaoException;

	public abstract MicroblogDetailList getSquareMicroblogListBySquare(
			long microblogSquareId, int count, boolean isNextPage)
			throws DaoException;

	public abstract MicroblogDetailList getSquareMicroblogListBySquare(
			long microblogSquareId, int count, boolean isNextPage, long orgId,
			long virtualId) throws DaoException;

	/**
	 * Returns a MicroblogTimeScope for the span from startTime to endTime, both longs; unlike the
	 * list queries, orgId and virtualId come first.
	 */
	public abstract MicroblogTimeScope getMidScopeWithTimeScope(long orgId,
			long virtualId, long startTime, long endTime) throws DaoException;

	public abstract MicroblogDetailList getSameCityMicroblogList(String cityId,
			long mid, int count, boolean isNextPage) throws DaoException;

	public abstract MicroblogDetailList getSameCityMicroblogList(String cityId,
			long mid, int count, boolean isNextPage, long orgId, long virtualId)
			throws DaoException;

	public abstract MicroblogDetailList getTopicMicroblogList(String topicId,
			long mid, int count, boolean isNextPage) throws DaoException;

	public abstract MicroblogDetailList getTopicMicroblogList(String topicId,
			long mid, int count, boolean isNextPage, long orgId, long virtualId)
			throws DaoException;

	/**
	 * Topic timelines can also take a MicroblogScope in front of the topicId.
	 */
	public abstract MicroblogDetailList getTopicMicroblogList(MicroblogScope scope,
                                                              String topicId, long mid, int count, boolean isNextPage)
			throws DaoException;

	public abstract MicroblogDetailList getTopicMicroblogList(MicroblogScope scope,
                                                              String topicId, long mid, int count, boolean isNextPage,
			long orgId, long virtualId) throws DaoException;

    /**
     * Takes exactly the parameters of the scoped getTopicMicroblogList org overload, but is a
     * separate operation with no shorter form.
     */
    public abstract MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope,
            String topicId, long mid, int count, boolean isNextPage,
            long orgId, long virtualId) throws DaoException;

	/**
	 * Takes no arguments, so it carries no paging or org identifiers.
	 */
	public abstract MicroblogDetailList getSquareTopicTopMicroblogList()
			throws DaoException;

	/**
	 * Handpicked posts page by an int page number and take startTime and endTime as strings,
	 * unlike the long times used elsewhere here.
	 */
	public abstract MicroblogDetailList getHandpickMicroblogList(int page, int count,
			boolean isNextPage, String startTime, String endTime, long orgId,
			long virtualId) throws DaoException;
}
