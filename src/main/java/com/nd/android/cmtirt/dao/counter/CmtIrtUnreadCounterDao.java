package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 用户未读计数接口
 */
public class CmtIrtUnreadCounterDao extends RestDao<CmtIrtUnreadCounter>{

	private long orgId;
	private long virtualOrgId;

	/**
	 * The default constructor sets both org ids to -1.
	 */
	public CmtIrtUnreadCounterDao() {
		this(-1, -1);
		// This block never runs; it only references Hack.class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CmtIrtUnreadCounterDao(long orgId, long virtualOrgId) {
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}

	@Override
	protected String getResourceUri() {
		return "${CmtIrtUrl}counters/unread";
	}

	/**
	 * Reads the unread counters of one user. The uid is a long and is written into the path in
	 * decimal.
	 */
	public CmtIrtUnreadCounter getUnreadCounter(String bizType, long uid, String field) throws DaoException {
		long beginTime = System.currentTimeMillis();
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		urlBuilder.append("/").append(bizType).append("/").append(uid);
		// The $select query is only added when a field is given, which keeps the URL free of a
		// trailing '?'.
		if (!TextUtils.isEmpty(field)) {
			urlBuilder.append("?").append("$select").append("=").append(field);
		}

		// The org parameters are appended last, after any query string.
		String url = VirtualOrgHelper.addVirtualOrg(urlBuilder, orgId, virtualOrgId);
		CmtIrtUnreadCounter result = get(url, null, CmtIrtUnreadCounter.class);
		CmtIrtSdkLog.writeLog(url, beginTime);

		return result;
	}
}
