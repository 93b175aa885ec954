/*
 * Forwards each thread operation (create, update, delete, listing by post, replies to me, lookup
 * by ids, content templates and user-marked object ids) to a CmtIrtThreadDao built fresh for that
 * call. The service holds no fields, so calls are independent, and DaoException passes through
 * unchanged. Unlike the interaction service, there are no org-scoped overloads, and the DAO is
 * always built with its no-argument constructor.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.common.ObjectIdList;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplateList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadParam;
import com.nd.android.cmtirt.dao.threads.CmtIrtThreadDao;
import com.nd.android.cmtirt.service.ICmtIrtThreadService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class CmtIrtThreadService implements ICmtIrtThreadService {

	public CmtIrtThreadService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public CmtIrtThreadInfo createThread(CmtIrtThreadParam threadParam)
			throws DaoException {
		
		CmtIrtThreadDao threadDao = new CmtIrtThreadDao();
		return threadDao.createThread(threadParam);
	}

	/**
	 * The thread id and update parameters go to the DAO as given; nothing here checks the id
	 * before the call.
	 */
	@Override
	public CmtIrtThreadInfo updateThread(String stThreadId, CmtIrtThreadParam updateParam)
			throws DaoException {
		CmtIrtThreadDao threadDao = new CmtIrtThreadDao();
		return threadDao.updateThread(stThreadId, updateParam);
	}

	@Override
	public CmtIrtThreadInfo deleteThread(String stThreadId)
			throws DaoException {
		
		CmtIrtThreadDao threadDao = new CmtIrtThreadDao();
		return threadDao.deleteThread(stThreadId);
	}

	@Override
	public CmtIrtThreadList getPostThreadList(String stPostId,
			int ilimit, int ioffset, String stOrderBy, String stOrderType,
			boolean bIsNeedCount, boolean needUtIds) throws DaoException {

		CmtIrtThreadDao threadDao = new CmtIrtThreadDao();
		return threadDao.getPostThreadList(stPostId, ilimit, ioffset, stOrderBy, stOrderType, bIsNeedCount, needUtIds);
	
	}

	/**
	 * Shorter form of the listing above that passes false for both bIsNeedCount and needUtIds, so
	 * getPostThreadList(p, 20, 0, o, t) equals the long form ending in false, false.
	 */
	@Override
	public CmtIrtThreadList getPostThreadList(String stPostId, int ilimit,
			int ioffset, String stOrderBy, String stOrderType)
			throws DaoException {
		
		CmtIrtThreadDao threadDao = new CmtIrtThreadDao();
		return threadDao.getPostThreadList(stPostId, ilimit, ioffset, stOrderBy, stOrderType, false, false);
	}

	/**
	 * lSince, ilimit and bIsNeedCount reach the DAO unchanged; no current uid is read here, unlike
	 * the interaction service's "me" lists.
	 */
	@Override
	public CmtIrtThreadList getPostReplyMeThreadList(long lSince, int ilimit,
			boolean bIsNeedCount) throws DaoException {

		CmtIrtThreadDao threadDao = new CmtIrtThreadDao();
		return threadDao.getPostReplyMeThreadList(lSince, ilimit, bIsNeedCount);
	}
	
	@Override
	public CmtIrtThreadList getThreadList(List<String> stThreadIdList) throws DaoException {
		CmtIrtThreadDao threadDao = new CmtIrtThreadDao();
		return threadDao.getThreadList(stThreadIdList);
	}

	@Override
	public CmtIrtContentTemplateList getContentTemplate() throws DaoException {
		CmtIrtThreadDao threadDao = new CmtIrtThreadDao();
		return threadDao.getContentTemplate();
	}

	/**
	 * uid comes from the caller rather than from CmtIrtConfigManager, so this lookup runs for
	 * whatever user id is passed in.
	 */
	@Override
	public ObjectIdList getUserMarkedObjectIdList(String applicationId,
			long uid, int ilimit, int ioffset, String stOrderBy,
			String stOrderType,
			boolean bIsNeedCount) throws DaoException {
		CmtIrtThreadDao threadDao = new CmtIrtThreadDao();
		return threadDao.getUserMarkedObjectIdList(applicationId, uid, ilimit,
				ioffset, stOrderBy, stOrderType, bIsNeedCount);
	}


}
