package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtUserCounter;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 用户计数信息接口
 */
public class CmtIrtUserCounterDao extends RestDao<CmtIrtUserCounter> {
	private long orgId;
	private long virtualOrgId;

	/**
	 * The default constructor sets both org ids to -1.
	 */
	public CmtIrtUserCounterDao() {
		this(-1, -1);
		// This block never runs; it only references Hack.class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CmtIrtUserCounterDao(long orgId, long virtualOrgId) {
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}

	@Override
	protected String getResourceUri() {
		return "${CmtIrtUrl}counters/user";
	}

	/**
	 * Unlike the unread counter, the uid here is a string and is qualified by uidType. The path is
	 * biz/uidType/uid.
	 */
	public CmtIrtUserCounter getUserCounter(String bizType, String uidType, String uid, String field) throws DaoException {
		long beginTime = System.currentTimeMillis();
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		urlBuilder.append("/").append(bizType).append("/").append(uidType).append("/").append(uid);

		// $select is added only when a field is given; an empty or null field leaves no query
		// string.
		if (!TextUtils.isEmpty(field)) {
			urlBuilder.append("?").append("$select").append("=").append(field);
		}
		// Org parameters are added after the query string has been built.
		String url = VirtualOrgHelper.addVirtualOrg(urlBuilder, orgId, virtualOrgId);
		CmtIrtUserCounter result = get(url, null, CmtIrtUserCounter.class);
		CmtIrtSdkLog.writeLog(url, beginTime);
		return result;
	}
}
