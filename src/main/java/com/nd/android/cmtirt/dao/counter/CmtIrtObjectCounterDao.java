package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

/**
 * 对象的计数信息接口
 */
public class CmtIrtObjectCounterDao extends RestDao<CmtIrtObjectCounter>{

	/**
	 * orgId and virtualOrgId are passed to VirtualOrgHelper on every request; the no-arg
	 * constructor sets both to -1.
	 */
	private long orgId;
	private long virtualOrgId;

	public CmtIrtObjectCounterDao() {
		this(-1, -1);
		// Boolean.FALSE unboxes to false, so this block never runs; it only keeps a reference to
		// Hack.class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CmtIrtObjectCounterDao(long orgId, long virtualOrgId) {
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}

	@Override
	protected String getResourceUri() {
		// This is a template with a ${CmtIrtUrl} placeholder, not a complete URL. Every request
		// path below is built on top of it.
		return "${CmtIrtUrl}counters/object";
	}

	/**
	 * Fetches the counter for one object with GET. Path segments are appended without encoding, so
	 * the ids must already be URL-safe.
	 */
	public CmtIrtObjectCounter getObjectCounter(String bizType, String objectType, String objectId, String field) throws DaoException {
		long beginTime = System.currentTimeMillis();
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		urlBuilder.append("/").append(bizType).append("/").append(objectType).append("/").append(objectId);

		// $select is added only for a non-empty field. For example, field "a,b" gives
		// .../counters/object/biz/type/id?$select=a,b.
		if (!TextUtils.isEmpty(field)) {
			urlBuilder.append("?").append("$select").append("=").append(field);
		}
		// The org parameters are added after the query string is built, so the URL may already
		// contain '?'.
		String url = VirtualOrgHelper.addVirtualOrg(urlBuilder, orgId, virtualOrgId);
		CmtIrtObjectCounter result = get(url, null, CmtIrtObjectCounter.class);
		CmtIrtSdkLog.writeLog(url, beginTime);
		return result;
	}

	/**
	 * Batch form of the lookup. The ids go in the POST body instead of the path.
	 */
	public CmtIrtObjectCounterList getObjectCounter(String bizType, String objectType, CmtIrtObjectIds objectIds, String field) throws DaoException {
		long beginTime = System.currentTimeMillis();
		// A null holder, a null list or an empty list returns an empty list with no request.
		// Callers never get null items from this path.
		if(null == objectIds || null == objectIds.getObjectIds() || objectIds.getObjectIds().isEmpty()) {
			CmtIrtObjectCounterList result = new CmtIrtObjectCounterList();
			result.setItems(new ArrayList<CmtIrtObjectCounter>());
			return result;
		}

		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		urlBuilder.append("/").append(bizType).append("/").append(objectType);
		if (!TextUtils.isEmpty(field)) {
			urlBuilder.append("?").append("$select").append("=").append(field);
		}
		String url = VirtualOrgHelper.addVirtualOrg(urlBuilder, orgId, virtualOrgId);
		CmtIrtObjectCounterList result = post(url, objectIds, null, CmtIrtObjectCounterList.class);
		CmtIrtSdkLog.writeLog(url, beginTime);
		return result;
	}
}
