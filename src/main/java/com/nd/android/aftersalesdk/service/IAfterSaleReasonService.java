package com.nd.android.aftersalesdk.service;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.config.AfterSaleReasonInfo;
import com.nd.android.aftersalesdk.dao.AfterSaleReasonCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 售后原因接口
 */
public interface IAfterSaleReasonService {
	/**
	 * 获取售后原因
	 *
	 * @param type 业务类型
	 */
	AfterSaleReasonInfo getAfterSaleReasonInfo(AfterSaleConstants.BIZ_TYPE type) throws DaoException;

	/**
	 * 获取售后原因缓存
	 * @param type 业务类型
	 */
	AfterSaleReasonCacheDao getAfterSaleReasonCacheDao(AfterSaleConstants.BIZ_TYPE type);

}
