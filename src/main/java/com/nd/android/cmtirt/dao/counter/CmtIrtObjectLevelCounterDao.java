package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

/**
 * DAO for per-object level counters, fetched in batches by POST.
 */
public class CmtIrtObjectLevelCounterDao extends RestDao<CmtIrtObjectLevelCounter>{

	private long orgId;
	private long virtualOrgId;

	public CmtIrtObjectLevelCounterDao() {
		// The default constructor sets both org ids to -1.
		this(-1, -1);
		// This block never runs; it only references Hack.class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CmtIrtObjectLevelCounterDao(long orgId, long virtualOrgId) {
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}

	@Override
	protected String getResourceUri() {
		return "${CmtIrtUrl}counters/object_level";
	}

	/**
	 * 多个对象计数信息，批量获取
	 * @param bizType 业务类型
	 * @param objectType 对象类型
	 * @param objectIds 对象ID集合，为空时直接返回空列表
	 * @param field 需要返回的字段
	 * @param isNeedCount 是否需要返回总记录数
	 * @return 对象计数列表
	 * @throws DaoException
	 */
	public CmtIrtObjectLevelCounterList getObjectLevelCounterList(String bizType, String objectType,
			CmtIrtObjectIds objectIds, String field, boolean isNeedCount) throws DaoException{
		long beginTime = System.currentTimeMillis();
		// A null or empty id collection returns an empty list and sends no request.
		if(null == objectIds || null == objectIds.getObjectIds() || objectIds.getObjectIds().isEmpty()) {
			CmtIrtObjectLevelCounterList result = new CmtIrtObjectLevelCounterList();
			result.setItems(new ArrayList<CmtIrtObjectLevelCounter>());
			return result;
		}

		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		urlBuilder.append("/").append(bizType).append("/").append(objectType);

		if (!TextUtils.isEmpty(field)) {
			urlBuilder.append("?").append("$select").append("=").append(field);
		}

		// The separator depends on whether $select was already written. With no field the URL gets
		// ?$count=true; with field "x" it gets ?$select=x&$count=true.
		if(isNeedCount) {
			if(TextUtils.isEmpty(field)) {
				urlBuilder.append("?");
			} else {
				urlBuilder.append("&");
			}
			// $count is written only when it is true, so a false value is never sent.
			urlBuilder.append("$count").append("=").append(isNeedCount);
		}

		// The org ids are added after the query string is built, so the URL may already contain '?'.
		String urlStr = VirtualOrgHelper.addVirtualOrg(urlBuilder, orgId, virtualOrgId);
		CmtIrtObjectLevelCounterList list = post(urlStr, objectIds, null, CmtIrtObjectLevelCounterList.class);
		CmtIrtSdkLog.writeLog(urlStr, beginTime);
		return list;
	}
}
