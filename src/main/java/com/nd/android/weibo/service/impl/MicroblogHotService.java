/*
 * Serves hot-microblog data by forwarding every call to a new HotTopDao: ranked hot lists, pinned
 * top entries and their cancellation, the earliest hot entries, and per-user hot history and
 * counts. Overloads differ only in the extra filters they forward, which are orgId and
 * virtualOrgId, a scopeType/scopeId pair, or both. No argument is read or altered here. The class
 * keeps no state, and a DaoException from the DAO reaches the caller untouched.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.dao.hot.HotTopDao;
import com.nd.android.weibo.service.IMicroblogHotService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogHotService implements IMicroblogHotService {

	public MicroblogHotService() {
		// Never true; keeps a reference to Hack for the hotfix framework
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public HotMicroblogInfos getHotMicroblogInfos(int type, long maxId,
			int pageSize, int page) throws DaoException {
		// type, maxId, pageSize and page go to the DAO as given; the service neither checks nor
		// computes them.
		HotTopDao dao = new HotTopDao();
		return dao.getHotMicroblogInfos(type, maxId, pageSize, page);
	}

	@Override
	public HotMicroblogInfos getHotMicroblogInfos(int type, long maxId,
			int pageSize, int page, long orgId, long virtualOrgId)
			throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getHotMicroblogInfos(type, maxId, pageSize, page, orgId,
				virtualOrgId);
	}

	@Override
	public HotMicroblogInfos getHotMicroblogInfos(int type, long maxId,
			int pageSize, int page, String scopeType, String scopeId)
			throws DaoException {
		// The scope overload sends scopeType and scopeId as Strings and adds no org ids.
		HotTopDao dao = new HotTopDao();
		return dao.getHotMicroblogInfos(type, maxId, pageSize, page, scopeType, scopeId);
	}
	
	@Override
	public HotMicroblogInfos getHotMicroblogInfos(int type, long maxId,
			int pageSize, int page, String scopeType, String scopeId, long orgId, long virtualOrgId)
			throws DaoException {
		HotTopDao dao = new HotTopDao();
		// The widest overload, forwarding both the scope pair and the org ids in this order after
		// the paging arguments.
		return dao.getHotMicroblogInfos(type, maxId, pageSize, page, scopeType, scopeId, orgId, virtualOrgId);
	}

	@Override
	public HotWbTopInfos getTopInfo() throws DaoException {
		HotTopDao dao = new HotTopDao();
		// Top info without filters; the three overloads below add org ids, a scope pair, or both.
		return dao.getTopInfo();
	}

	@Override
	public HotWbTopInfos getTopInfo(long orgId, long virtualOrgId)
			throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getTopInfo(orgId, virtualOrgId);
	}

	@Override
	public HotWbTopInfos getTopInfo(String scopeType,String scopeId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getTopInfo(scopeType, scopeId);
	}
	@Override
	public HotWbTopInfos getTopInfo(String scopeType,String scopeId,long orgId, long virtualOrgId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getTopInfo(scopeType, scopeId, orgId, virtualOrgId);
	}

	@Override
	public HotWbTopInfo cancelTopInfo(String topId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		// Cancels one top entry by its String id and returns that single HotWbTopInfo rather than
		// a list.
		return dao.cancelTopInfo(topId);
	}

	@Override
	public HotWbTopInfo cancelTopInfo(String topId, long orgId,
			long virtualOrgId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.cancelTopInfo(topId, orgId, virtualOrgId);
	}

	@Override
	public HotEarliestList getHotEarliest() throws DaoException {
		 HotTopDao dao = new  HotTopDao();
        return dao.getHotEarliest();
	}

	@Override
	public HotEarliestList getHotEarliest(String scopeType, String scopeId)
			throws DaoException {
		// The DAO is built inline here; this has the same effect as the local-variable form in the
		// no-argument getHotEarliest.
		return new HotTopDao().getHotEarliest(scopeType, scopeId);
	}

	@Override
	public HotEarliestList getUsrHotHistory(String uid, String name,
			long page, int count) throws DaoException {
		// Unlike getHotMicroblogInfos, uid is a String and page is a long; uid, name, page and
		// count are passed on unchanged.
		return new HotTopDao().getUsrHotHistory(uid, name, page, count);
	}

	@Override
	public HotEarliestList getUsrHotHistory(String uid, String name, long page,
			int count, String scopeType, String scopeId) throws DaoException {
		return new HotTopDao().getUsrHotHistory(uid, name, page, count, scopeType, scopeId);
	}

	@Override
	public HotHistoryCountList getHotHistoryCountList(String uid)
			throws DaoException {
		return new HotTopDao().getHotHistoryCountList(uid);
	}

	@Override
	public HotHistoryCountList getHotHistoryCountList(String currentUid,
			String searchUid, String name) throws DaoException {
		// Both currentUid and searchUid are forwarded along with name, and nothing here decides
		// between them.
		return new HotTopDao().getHotHistoryCountList(currentUid, searchUid, name);
	}

}
