/*
 * Declares the core microblog operations: hot and square topic lists, repost lists, single and
 * batch detail lookups, publishing, reposting, deleting, reporting, adding a glance and marking
 * topic posts as read. Most operations come as a pair, the longer overload adding orgId and
 * virtualId. Publishing and reposting take request beans from the dao.microblog.bean package,
 * while results are beans from bean.microblog.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IMicroblogService {

	/**
	 * Hot topics are paged by page number, count and isNextPage; the scope overloads add a
	 * MicroblogScope argument.
	 */
	public abstract MicroblogTopicList getHotTopicList(int page, int count,
			boolean isNextPage) throws DaoException;

	public abstract MicroblogTopicList getHotTopicList(int page, int count,
			boolean isNextPage, long orgId, long virtualId) throws DaoException;

	public abstract MicroblogTopicList getHotTopicList(MicroblogScope scope,
			int page, int count, boolean isNextPage) throws DaoException;

	public abstract MicroblogTopicList getHotTopicList(MicroblogScope scope,
			int page, int count, boolean isNextPage, long orgId, long virtualId)
			throws DaoException;

	/**
	 * Unlike the topic lists, repost lists are paged by a long mytime value rather than by a page
	 * number.
	 */
	public abstract MicroblogDetailList getMicroblogRepostList(String mid,
			long mytime, int count, boolean isNextPage) throws DaoException;

	public abstract MicroblogDetailList getMicroblogRepostList(String mid,
			long mytime, int count, boolean isNextPage, long orgId,
			long virtualId) throws DaoException;

	public abstract MicroblogInfo getMicroblogDetail(String mid)
			throws DaoException;

	public abstract MicroblogInfo getMicroblogDetail(String mid, long orgId,
			long virtualId) throws DaoException;

	/**
	 * Batch form of getMicroblogDetail: one call takes a list of ids and returns a
	 * MicroblogDetailList.
	 */
	public abstract MicroblogDetailList getMicroblogDetailList(List<String> ids)
			throws DaoException;

	public abstract MicroblogDetailList getMicroblogDetailList(List<String> ids,
			long orgId, long virtualId) throws DaoException;

	/**
	 * Square posting and ordinary posting both take MicroblogPublishInfo as input but are separate
	 * operations.
	 */
	public abstract MicroblogInfo createSquareMicroblog(
			MicroblogPublishInfo publishInfo) throws DaoException;

	public abstract MicroblogInfo createSquareMicroblog(
			MicroblogPublishInfo publishInfo, long orgId, long virtualId)
			throws DaoException;

	public abstract MicroblogInfo createMicroblog(MicroblogPublishInfo publishInfo)
			throws DaoException;

	public abstract MicroblogInfo createMicroblog(MicroblogPublishInfo publishInfo,
			long orgId, long virtualId) throws DaoException;

	/**
	 * Reposting has five overloads: mid and content alone, and with topic and scope, each with and
	 * without orgId and virtualId, plus a MicroblogRepostInfo form that exists only with orgId and
	 * virtualId.
	 */
	public abstract MicroblogInfo repostMicroblog(String mid, String content)
			throws DaoException;

	public abstract MicroblogInfo repostMicroblog(String mid, String content,
			long orgId, long virtualId) throws DaoException;

	public abstract MicroblogInfo repostMicroblog(String mid, String content,
			String topic, MicroblogScope scope) throws DaoException;

	public abstract MicroblogInfo repostMicroblog(String mid, String content,
			String topic, MicroblogScope scope, long orgId, long virtualId)
			throws DaoException;

	public abstract MicroblogInfo repostMicroblog(MicroblogRepostInfo repostInfo, long orgId, long virtualId)
			throws DaoException;

	public abstract MicroblogInfo deleteMicroblog(String mid) throws DaoException;

	public abstract MicroblogInfo deleteMicroblog(String mid, long orgId,
			long virtualId) throws DaoException;

	public abstract MicroblogReportInfo reportMicroblog(String mid, int s_type,
			String reason) throws DaoException;

	public abstract MicroblogReportInfo reportMicroblog(String mid, int s_type,
			String reason, long orgId, long virtualId) throws DaoException;

	public abstract MicroblogGlanceInfo addMicroblogGlance(String mid)
			throws DaoException;

	public abstract MicroblogGlanceInfo addMicroblogGlance(String mid,
			long orgId, long virtualId) throws DaoException;

	/**
	 * Has no orgId and virtualId overload, unlike most operations here.
	 */
	public abstract MicroblogTopicList markTopicTopMircroblagRead(String topicId)
			throws DaoException;

	/**
	 * Pages by page, count and isNextPage plus a startRandNum and endRandNum pair given as
	 * strings, and has no org overload.
	 */
	public abstract MicroblogTopicList getSquareTopicList(int page, int count,
											boolean isNextPage,
											String startRandNum, String endRandNum )
											throws DaoException;


}
