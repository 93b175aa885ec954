/*
 * Describes the cached after-sale reason resource for one business type, so the inherited CacheDao
 * logic can fetch and keep it. getDefaultDetailDefine builds on getResourceUri and adds the
 * /client segment and an expiry to the parent's default definition.
 */
package com.nd.android.aftersalesdk.dao;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.config.AfterSaleReasonInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * 售后原因缓存
 */
public class AfterSaleReasonCacheDao extends CacheDao<AfterSaleReasonInfo> {
	private AfterSaleConstants.BIZ_TYPE type;

	public AfterSaleReasonCacheDao(AfterSaleConstants.BIZ_TYPE type){
		this.type = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${afterSale_baseURL}" + type.toString() + "/reasons";//${afterSale_baseURL}{bizType}/reasons
	}


	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		String uri = getResourceUri();
		uri += "/client";//${afterSale_baseURL}{bizType}/reasons/client
		// The parent's default definition is reused, with this API and an expiry of 864000 set on
		// it.
		return super.getDefaultDetailDefine().withApi(uri).withExpire(60 * 60 * 24 * 10);
	}

}
