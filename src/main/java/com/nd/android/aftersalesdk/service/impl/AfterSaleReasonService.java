/*
 * Implements the reason service by building a new DAO on every call for the given business type.
 * getAfterSaleReasonInfo fetches at once through AfterSaleReasonDao. getAfterSaleReasonCacheDao
 * only returns an AfterSaleReasonCacheDao for the caller to use. The class holds no state of its
 * own.
 */
package com.nd.android.aftersalesdk.service.impl;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.config.AfterSaleReasonInfo;
import com.nd.android.aftersalesdk.dao.AfterSaleReasonCacheDao;
import com.nd.android.aftersalesdk.dao.AfterSaleReasonDao;
import com.nd.android.aftersalesdk.service.IAfterSaleReasonService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 售后原因类
 */
public class AfterSaleReasonService implements IAfterSaleReasonService {
	public AfterSaleReasonService(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public AfterSaleReasonInfo getAfterSaleReasonInfo(AfterSaleConstants.BIZ_TYPE type) throws DaoException {
		return new AfterSaleReasonDao(type).getAfterSaleReason();
	}

	@Override
	public AfterSaleReasonCacheDao getAfterSaleReasonCacheDao(AfterSaleConstants.BIZ_TYPE type) {
		return new AfterSaleReasonCacheDao(type);
	}
}
