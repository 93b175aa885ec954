/*
 * Queries and updates a user's after-sale orders for one business type through the inherited
 * RestDao. getAfterSaleInfo builds the same paged /after_sales/my query that MyAfterSaleCacheDao
 * builds and reads the reply as an AfterSaleList. modifyStatus sends a PATCH with a new status to
 * a single order's URI. Both methods derive their paths from getResourceUri, so the business type
 * given to the constructor decides the endpoint.
 */
package com.nd.android.aftersalesdk.dao;

import android.text.TextUtils;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.aftersalesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询特定用户的售后单列表
 */
public class MyAfterSaleDao extends RestDao<AfterSaleInfo> {
	private AfterSaleConstants.BIZ_TYPE type;

	public MyAfterSaleDao(AfterSaleConstants.BIZ_TYPE type){
		this.type = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${afterSale_baseURL}" + type.toString() + "/after_sales";//${afterSale_baseURL}{bizType}/after_sales
	}

	public AfterSaleList getAfterSaleInfo(long offset, int limit, String order, String filter, String extraKey) throws DaoException {
		StringBuilder uri = new StringBuilder(getResourceUri());
		uri.append("/my");//${afterSale_baseURL}{bizType}/after_sales/my

		Map<String, String> params = new HashMap<>();
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		if(!TextUtils.isEmpty(order)){
			params.put("orderby", String.valueOf(order));
		}
		if(!TextUtils.isEmpty(filter)){
			params.put("filter", String.valueOf(filter));
		}
		params.put("count", "true");
		if(!TextUtils.isEmpty(extraKey)){
			params.put("cacheExtraKey",extraKey);
		}
		// HashMap keeps no key order, so the order of parameters in the final URL is left to
		// ToolUtils.getUrlFormat.
		String finalUrl = ToolUtils.getUrlFormat(uri.toString(), params);


		return get(finalUrl,null,AfterSaleList.class);
	}


	public AfterSaleInfo modifyStatus(AfterSaleConstants.BIZ_TYPE type, String id, int status) throws DaoException {
		StringBuilder uri = new StringBuilder(getResourceUri());
		// id is appended unchanged. A null id becomes the text null in the path, because
		// StringBuilder appends a null String that way.
		uri.append("/").append(id);//${afterSale_baseURL}{bizType}/after_sales/{id}
		Map<String, Object> params = new HashMap<>();
		// The map holding the new status, boxed as an Integer, is passed to patch, and the reply
		// is read as AfterSaleInfo.
		params.put("status", status);

		return patch(uri.toString(), params, null, AfterSaleInfo.class);
	}

}
