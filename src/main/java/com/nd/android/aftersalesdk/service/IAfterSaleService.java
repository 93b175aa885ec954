package com.nd.android.aftersalesdk.service;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.aftersalesdk.dao.MyAfterSaleCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 售单管理接口
 */
public interface IAfterSaleService {
	/**
	 * 查询特定用户的售后单列表缓存
	 * @param type 业务类型
	 */
	MyAfterSaleCacheDao getMyAfterSaleCacheDao(AfterSaleConstants.BIZ_TYPE type, long offset, int limit, String order, String filter, String extraKey);

	/**
	 * 查询特定用户的售后单列表
	 * @param type 业务类型
	 */
	AfterSaleList getAfterSaleInfo(AfterSaleConstants.BIZ_TYPE type, long offset, int limit, String order, String filter, String extraKey) throws DaoException;


	/**
	 * 修改售单状态
	 *
	 * @param type 业务类型
	 */
	AfterSaleInfo modifyStatus(AfterSaleConstants.BIZ_TYPE type, String id, int status) throws DaoException;
}
