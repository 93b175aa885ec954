/*
 * Implements the after-sale order service without keeping any state: each method creates a DAO for
 * the given business type and delegates to it.
 */
package com.nd.android.aftersalesdk.service.impl;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.aftersalesdk.dao.MyAfterSaleCacheDao;
import com.nd.android.aftersalesdk.dao.MyAfterSaleDao;
import com.nd.android.aftersalesdk.service.IAfterSaleService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 售单管理类
 */
public class AfterSaleService implements IAfterSaleService {
	public AfterSaleService(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MyAfterSaleCacheDao getMyAfterSaleCacheDao(AfterSaleConstants.BIZ_TYPE type, long offset, int limit, String order, String filter, String extraKey) {
		// Nothing is fetched here. The caller gets a DAO whose paging and filter values are fixed,
		// so another page needs another call.
		return new MyAfterSaleCacheDao(type, offset, limit, order, filter, extraKey);
	}

	@Override
	public AfterSaleList getAfterSaleInfo(AfterSaleConstants.BIZ_TYPE type, long offset, int limit, String order, String filter, String extraKey) throws DaoException {
		// A fresh DAO per call means the type may differ between calls. DaoException from the GET
		// passes straight through.
		return new MyAfterSaleDao(type).getAfterSaleInfo(offset, limit, order, filter, extraKey);
	}

	@Override
	public AfterSaleInfo modifyStatus(AfterSaleConstants.BIZ_TYPE type, String id, int status) throws DaoException {
		// The DAO's endpoint comes from the type given to its constructor. Errors from the PATCH
		// reach the caller as DaoException.
		return new MyAfterSaleDao(type).modifyStatus(type, id, status);
	}

}
