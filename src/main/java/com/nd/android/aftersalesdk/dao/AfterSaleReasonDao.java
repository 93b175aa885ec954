/*
 * Fetches the after-sale reasons for one business type through the inherited RestDao.
 * getAfterSaleReason extends the base path from getResourceUri with /client, sends a GET and reads
 * the reply as AfterSaleReasonInfo.
 */
package com.nd.android.aftersalesdk.dao;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.config.AfterSaleReasonInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取售后原因
 */
public class AfterSaleReasonDao extends RestDao<AfterSaleReasonInfo> {
	private AfterSaleConstants.BIZ_TYPE type;

	public AfterSaleReasonDao(AfterSaleConstants.BIZ_TYPE type){
		this.type = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${afterSale_baseURL}" + type.toString() + "/reasons";//${afterSale_baseURL}{bizType}/reasons
	}

	public AfterSaleReasonInfo getAfterSaleReason() throws DaoException {
		String uri = getResourceUri();
		uri += "/client";//${afterSale_baseURL}{bizType}/reasons/client

		// The empty-string prefix leaves uri unchanged, and no request parameters are passed.
		// Errors from get reach the caller as DaoException.
		return get("" + uri, null, AfterSaleReasonInfo.class);
	}

}
