package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * After-sales service
 */
public interface IAfterSaleService {
	
	/**
     * Order After-sale operation.
     * 
     */
    StoreAfterSaleInfo afterSales(AfterSaleRequsetInfo requestInfo) throws DaoException;

}
