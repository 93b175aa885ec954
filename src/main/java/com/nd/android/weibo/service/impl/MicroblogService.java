/*
 * Handles single-microblog operations by delegating to a MicroblogDao built fresh in each method:
 * publish, repost, delete, detail and repost lists, batch lookup, reporting, topic lists, glance
 * records, and marking topic-top entries read. Many methods have an org-scoped twin that also
 * forwards orgId and virtualOrgId. Two places do more than forward. createSquareMicroblog forces
 * the publish info's scope to "0"/"0", and the repost overloads chain down, filling in defaults
 * and building a MicroblogRepostInfo until the last one calls the DAO. The class keeps no state,
 * and DaoException propagates to the caller.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.MicroblogDao;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.IMicroblogService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class MicroblogService implements IMicroblogService {

	public MicroblogService() {
		// Never true; keeps a reference to Hack for the hotfix framework
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MicroblogInfo deleteMicroblog(String mblogId) throws DaoException {
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.deleteMicroblogInfo(mblogId);
	}

	@Override
	public MicroblogInfo deleteMicroblog(String mblogId, long orgId,
			long virtualOrgId) throws DaoException {
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.deleteMicroblogInfo(mblogId, orgId, virtualOrgId);
	}

	@Override
	public MicroblogInfo createSquareMicroblog(MicroblogPublishInfo pinfo)
			throws DaoException {
		// Overwrites whatever scope the caller set with "0"/"0", the only difference from
		// createMicroblog; the caller's object is changed in place, so reusing it afterwards keeps
		// that scope. A null pinfo skips the overwrite and reaches publishMicroblog as null.
		if (pinfo != null) {
			pinfo.setScopeId("0");
			pinfo.setScopeType("0");
		}
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.publishMicroblog(pinfo);
	}
	
	@Override
	public MicroblogInfo createSquareMicroblog(MicroblogPublishInfo pinfo,long orgId,
			long virtualOrgId) throws DaoException {
		// Same scope overwrite as the plain square version, then publishes with the given org ids.
		if (pinfo != null) {
			pinfo.setScopeId("0");
			pinfo.setScopeType("0");
		}
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.publishMicroblog(pinfo,orgId,virtualOrgId);
	}
	
	@Override
	public MicroblogInfo createMicroblog(MicroblogPublishInfo pinfo)
			throws DaoException {
		// Publishes pinfo with whatever scope it already carries; nothing is defaulted here.
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.publishMicroblog(pinfo);
	}

	@Override
	public MicroblogInfo createMicroblog(MicroblogPublishInfo pinfo,long orgId,
			long virtualOrgId) throws DaoException {
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.publishMicroblog(pinfo,orgId,virtualOrgId);
	}
	
	@Override
	public MicroblogInfo repostMicroblog(String id, String content)
			throws DaoException {
		// Top of the repost chain, which fixes source to "Android" and scope to null. Example:
		// repostMicroblog("42", "hi") calls the next form with ("42", "hi", "Android", null). That
		// form adds -1, -1 as org ids and builds a MicroblogRepostInfo with id 42, content hi and
		// source Android, leaving its scope fields unset, then hands it to the DAO.
		return repostMicroblog(id, content, "Android", null);
	}
	
	@Override
	public MicroblogInfo repostMicroblog(String id, String content,long orgId, long virtualOrgId)
			throws DaoException {
		// Same defaults as the form above, but keeps the caller's org ids instead of the -1 pair.
		return repostMicroblog(id, content, "Android", null,orgId,virtualOrgId);
	}

	@Override
	public MicroblogInfo repostMicroblog(String id, String content,
			String source, MicroblogScope scope) throws DaoException {
		// Passes -1 for both orgId and virtualOrgId, so even this no-org path ends in the DAO's
		// org-taking repostMicroblog.
		return repostMicroblog(id, content, source, scope,-1,-1);
	}

	@Override
	public MicroblogInfo repostMicroblog(String id, String content,
			String source, MicroblogScope scope,long orgId, long virtualOrgId) throws DaoException {
		MicroblogRepostInfo repostInfo = new MicroblogRepostInfo();
		repostInfo.setId(id);
		repostInfo.setContent(content);
		repostInfo.setSource(source);
		// Scope fields are copied only when a scope is given; with null, setScopeId and
		// setScopeType are never called on the new repost info.
		if (scope != null) {
			repostInfo.setScopeId(scope.scopeId);
			repostInfo.setScopeType(scope.scopeType);
		}
		return repostMicroblog(repostInfo,orgId,virtualOrgId);
	}

	@Override
	public MicroblogInfo repostMicroblog(MicroblogRepostInfo repostInfo,long orgId, long virtualOrgId)
			throws DaoException {
		// Final step of every repost overload here; the DAO receives the assembled info together
		// with the org ids.
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.repostMicroblog(repostInfo, orgId, virtualOrgId);
	}

	@Override
	public MicroblogInfo getMicroblogDetail(String id) throws DaoException {
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.getMicroblogDetail(id);
	}

	@Override
	public MicroblogInfo getMicroblogDetail(String id, long orgId,
			long virtualOrgId) throws DaoException {
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.getMicroblogDetail(id, orgId, virtualOrgId);
	}

	@Override
	public MicroblogDetailList getMicroblogRepostList(String id, long cursor,
			int count, boolean isGetTotalNumber) throws DaoException {
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.getMicroblogRepostList(id, cursor, count, isGetTotalNumber);
	}

	@Override
	public MicroblogDetailList getMicroblogRepostList(String id, long cursor,
			int count, boolean isGetTotalNumber, long orgId, long virtualOrgId)
			throws DaoException {
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.getMicroblogRepostList(id, cursor, count, isGetTotalNumber, orgId, virtualOrgId);
	}

	@Override
	public MicroblogDetailList getMicroblogDetailList(List<String> idList)
			throws DaoException {
		MicroblogDao mMicroblogDao = new MicroblogDao();
		// Batch lookup maps to the DAO's getMicroblogInfos, returning one MicroblogDetailList for
		// the whole id list in a single call.
		return mMicroblogDao.getMicroblogInfos(idList);
	}

	@Override
	public MicroblogDetailList getMicroblogDetailList(List<String> idList,
			long orgId, long virtualOrgId) throws DaoException {
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.getMicroblogInfos(idList, orgId, virtualOrgId);
	}

	@Override
	public MicroblogReportInfo reportMicroblog(String id, int spam, String desc)
			throws DaoException {
		MicroblogDao mMicroblogDao = new MicroblogDao();
		// spam and desc go to the DAO as given, with no check on the range of the spam code.
		return mMicroblogDao.reportMicroblog(id, spam, desc);
	}

	@Override
	public MicroblogReportInfo reportMicroblog(String id, int spam,
			String desc, long orgId, long virtualOrgId)
			throws DaoException {
		MicroblogDao mMicroblogDao = new MicroblogDao();
		return mMicroblogDao.reportMicroblog(id, spam, desc,orgId,virtualOrgId);
	}

	@Override
	public MicroblogTopicList getHotTopicList(int page, int count,
			boolean isGetTotalNumber) throws DaoException {
		return new MicroblogDao().getHotTopicList(page, count, isGetTotalNumber);
	}

	@Override
	public MicroblogTopicList getSquareTopicList(int page, int count,
			boolean isGetTotalNumber, String scopeType, String scopeId)
			throws DaoException {
		// The square topic list is filtered by an explicit scopeType/scopeId pair rather than a
		// MicroblogScope object, and it has no org-scoped form here.
		return new MicroblogDao().getSquareTopicList(page, count, isGetTotalNumber, scopeType, scopeId);
	}

	@Override
	public MicroblogTopicList getHotTopicList(int page, int count,
			boolean isGetTotalNumber,long orgId, long virtualOrgId) throws DaoException {
		return new MicroblogDao().getHotTopicList(page, count, isGetTotalNumber,orgId,virtualOrgId);
	}

	@Override
	public MicroblogTopicList getHotTopicList(MicroblogScope scope, int page,
			int count, boolean isGetTotalNumber) throws DaoException {
		// This overload forwards the MicroblogScope object itself, unlike the repost path, which
		// unpacks it into scopeId and scopeType.
		return new MicroblogDao().getHotTopicList(scope, page, count, isGetTotalNumber);
	}

	@Override
	public MicroblogTopicList getHotTopicList(MicroblogScope scope, int page,
			int count, boolean isGetTotalNumber, long orgId, long virtualOrgId)
			throws DaoException {
		
		return new MicroblogDao().getHotTopicList(scope, page, count, isGetTotalNumber,orgId,virtualOrgId);
	}

	@Override
	public MicroblogGlanceInfo addMicroblogGlance(String mblogId) throws DaoException {
		// Records a glance for one microblog id; the org-scoped twin below adds orgId and
		// virtualOrgId.
		return  new MicroblogDao().addMicroblogGlance(mblogId);
	}

	@Override
	public MicroblogGlanceInfo addMicroblogGlance(String mblogId,long orgId,
			long virtualOrgId) throws DaoException {
		return  new MicroblogDao().addMicroblogGlance(mblogId,orgId,virtualOrgId);
	}

	@Override
	public MicroblogTopicList markTopicTopMircroblagRead(String microblagId) throws DaoException {
		// Takes only the microblog id and, unlike most methods here, has no org-scoped overload.
		return new MicroblogDao().markTopicTopMircroblagRead(microblagId);
	}

}
