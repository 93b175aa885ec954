/*
 * Gives callers one place to create, delete, report and list comments, with each call forwarded to
 * a comment DAO and its result or DaoException passed back unchanged. Every method that does not
 * delegate to another overload builds a new CmtIrtCommentDao or CmtIrtReportCommentDao, so no DAO
 * or other state is kept between calls. Overloads taking orgId and virtualOrgId pass them to the
 * DAO constructor, and the rest use the no-argument constructor. The "reply me" lists take the
 * user id from CmtIrtConfigManager.INSTANCE at call time.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.CmtIrtCommentDao;
import com.nd.android.cmtirt.dao.comment.CmtIrtReportCommentDao;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class CmtIrtCommentService implements ICmtIrtCommentService{
	public CmtIrtCommentService() {
		// Boolean.FALSE unboxes to false, so the print never runs and building the service has no
		// effect; the class has no fields.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public CmtIrtComment createComment(CmtIrtPostComment object) throws DaoException {
		// A fresh DAO per call, so a failure or setting on one call cannot leak into the next.
		CmtIrtCommentDao aDao = new CmtIrtCommentDao();
		return aDao.createComment(object);
	}
	

	@Override
	public CmtIrtComment deleteComment(String commentId) throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao();
		return aDao.deleteComment(commentId);
	}


	@Override
	public CmtIrtCommentList getCommentList(String bizType, String objectId, long targetId, int pageSize, boolean needCount) throws DaoException{
		// targetId, pageSize and needCount reach the DAO unchanged; any paging rule lives in the
		// DAO, not here.
		CmtIrtCommentDao aDao = new CmtIrtCommentDao();
		return aDao.getObjectCommentList(bizType, objectId, targetId, pageSize, needCount);
	}

	@Override
	public CmtIrtCommentList getReplyMeCommentList(String bizType, long targetId, int pageSize, boolean needCount) throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao();
		// The uid is read when the method runs, so a user switch between calls is picked up
		// without rebuilding the service.
		return aDao.getUserReceivedCommentList(CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, targetId, pageSize, needCount);
	}

	@Override
	public CmtIrtReportComment reportComment(CmtIrtPostReportComment data) throws DaoException {
		// Reports use a separate DAO class from the other comment calls.
		CmtIrtReportCommentDao aDao = new CmtIrtReportCommentDao();
		return aDao.reportComment(data);
	}

	@Override
	public Map<String, CmtIrtCommentList> getObjectCommentList(String bizType,
			List<String> objectIds, int limit, boolean isNeedCount) throws DaoException {
		// Defaults the order: a call with limit 10 behaves exactly like the six-argument overload
		// with limit 10 and sequence "desc".
		return getObjectCommentList( bizType, objectIds,  limit,  isNeedCount,  "desc");
	}


	@Override
	public Map<String, CmtIrtCommentList> getObjectCommentList(String bizType, List<String> objectIds,
			int limit, boolean isNeedCount, String sequence) throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao();
		// sequence is forwarded as given; no check is made on its value here.
		return aDao.getObjectCommentList( bizType, objectIds,  limit,  isNeedCount, sequence);
	}


	@Override
	public CmtIrtQuickCommentList getQuickCommentList(String bizType,
			int page, int pageSize) throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao();
		// The fourth DAO argument is fixed at true, so callers of this service cannot turn it off.
		return aDao.getQuickCommentList(bizType, page, pageSize, true);
	}


	@Override
	public CmtIrtComment createComment(CmtIrtPostComment object, long orgId,
			long virtualOrgId) throws DaoException {
		// Org ids go into the DAO constructor, so they belong to this DAO instance and the
		// createComment call itself matches the one-argument overload.
		CmtIrtCommentDao aDao = new CmtIrtCommentDao(orgId, virtualOrgId);
		return aDao.createComment(object);
	}


	@Override
	public CmtIrtComment deleteComment(String biz,String commentId) throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao();
		// The biz value is forwarded alongside the id to the DAO's two-argument delete.
		return aDao.deleteComment(biz,commentId);
	}


	@Override
	public CmtIrtComment deleteComment(String commentId, long orgId,
			long virtualOrgId) throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao(orgId, virtualOrgId);
		return aDao.deleteComment(commentId);
	}


	@Override
	public CmtIrtComment deleteComment(String bizType, String commentId,
			long orgId, long virtualOrgId) throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao(orgId, virtualOrgId);
		return aDao.deleteComment(bizType,commentId);
	}


	@Override
	public CmtIrtCommentList getCommentList(String bizType, String objectId,
			long targetId, int pageSize, boolean needCount, long orgId,
			long virtualOrgId) throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao(orgId, virtualOrgId);
		return aDao.getObjectCommentList( bizType,  objectId,  targetId,  pageSize,  needCount);
	}


	@Override
	public CmtIrtCommentList getReplyMeCommentList(String bizType,
			long targetId, int pageSize, boolean needCount, long orgId,
			long virtualOrgId) throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao(orgId, virtualOrgId);
		return aDao.getUserReceivedCommentList(CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, targetId, pageSize, needCount);
	}


	@Override
	public CmtIrtReportComment reportComment(CmtIrtPostReportComment data,
			long orgId, long virtualOrgId) throws DaoException {
		CmtIrtReportCommentDao aDao = new CmtIrtReportCommentDao(orgId, virtualOrgId);
		return aDao.reportComment(data);
	}


	@Override
	public Map<String, CmtIrtCommentList> getObjectCommentList(String bizType,
			List<String> objectIds, int limit, boolean isNeedCount,
			long orgId, long virtualOrgId) throws DaoException {
		// Same "desc" default as the shorter overload, with both org ids carried through to the
		// seven-argument version.
		return getObjectCommentList( bizType,  objectIds,  limit,  isNeedCount,  "desc",orgId,virtualOrgId);
	}


	@Override
	public Map<String, CmtIrtCommentList> getObjectCommentList(String bizType,
			List<String> objectIds, int limit, boolean isNeedCount,
			String sequence, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao(orgId, virtualOrgId);
		return aDao.getObjectCommentList( bizType,  objectIds,  limit,  isNeedCount,  sequence);
	}


	@Override
	public CmtIrtQuickCommentList getQuickCommentList(String bizType,
			int page, int pageSize, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao(orgId, virtualOrgId);
		// As in the overload without org ids, the fourth argument stays true.
		return aDao.getQuickCommentList(bizType,  page,  pageSize, true);
	}


	@Override
	public CmtIrtCommentList getCommentList(String bizType, String objectId,
			long targetId, int page,int pageSize, boolean needCount, String commentIds)
			throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao();
		// commentIds is one String passed through whole; this method does not split or check it.
		return aDao.getObjectCommentList( bizType,  objectId,  targetId,  page,pageSize,  needCount,commentIds);
	}


	@Override
	public CmtIrtCommentList getCommentList(String bizType, String objectId,
			int page, int pageSize, boolean needCount, String commentIds)
			throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao();
		// This DAO overload takes no targetId, unlike the method above.
		return aDao.getObjectCommentList( bizType,  objectId,  page,  pageSize,  needCount, commentIds);
	}


	@Override
	public CmtIrtCommentList getCommentList(String bizType, String objectId,
			int page,int pageSize, boolean needCount, String commentIds, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtCommentDao aDao = new CmtIrtCommentDao(orgId, virtualOrgId);
		return aDao.getObjectCommentList( bizType,  objectId,  page,  pageSize,  needCount, commentIds);
	}
	
	

}
