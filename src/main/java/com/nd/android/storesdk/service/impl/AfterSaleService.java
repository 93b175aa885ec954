/*
 * Handles after-sale requests by handing each one to an AfterSaleDao created with the service and
 * returning the DAO's StoreAfterSaleInfo; any DaoException reaches the caller unchanged.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.android.storesdk.dao.AfterSaleDao;
import com.nd.android.storesdk.service.IAfterSaleService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class AfterSaleService implements IAfterSaleService {

	/**
	 * Created once in the constructor, and the only object afterSales uses.
	 */
	private AfterSaleDao mAfterSaleDao;
	
	public AfterSaleService(){
		mAfterSaleDao = new AfterSaleDao();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public StoreAfterSaleInfo afterSales(AfterSaleRequsetInfo requestInfo)
			throws DaoException {
		
		return mAfterSaleDao.afterSales(requestInfo);
	}

}
