/*
 * Describes a cached, paged list of the user's after-sale orders for one business type. All paging
 * and filter values are fixed at construction and read only in getDefaultDetailDefine. That method
 * turns them into a query URL under /after_sales/my and sets an expiry. Each distinct page or
 * filter therefore needs its own instance.
 */
package com.nd.android.aftersalesdk.dao;

import android.text.TextUtils;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.aftersalesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询特定用户的售后单列表缓存
 */
public class MyAfterSaleCacheDao extends CacheDao<AfterSaleList> {
	private AfterSaleConstants.BIZ_TYPE type;
	private long offset;
	private int limit;
	private String order;
	private String filter;
	/**
	 * Optional value that is sent as cacheExtraKey only when it is non-empty.
	 */
	private String extraKey;

	public MyAfterSaleCacheDao(AfterSaleConstants.BIZ_TYPE type, long offset, int limit, String order, String filter, String extraKey){
		this.type = type;
		this.offset = offset;
		this.limit = limit;
		this.order = order;
		this.filter = filter;
		this.extraKey = extraKey;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${afterSale_baseURL}" + type.toString() + "/after_sales";//${afterSale_baseURL}{bizType}/after_sales
	}


	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		StringBuilder uri = new StringBuilder(getResourceUri());
		uri.append("/my");//${afterSale_baseURL}{bizType}/after_sales/my

		// offset, limit and count are always sent. orderby, filter and cacheExtraKey are sent only
		// when their value is neither null nor empty. For example, offset 20, limit 10, a null
		// order and an empty filter yield just offset=20, limit=10 and count=true.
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
		String finalUrl = ToolUtils.getUrlFormat(uri.toString(), params);
		// The expiry argument works out to 864000.
		return super.getDefaultDetailDefine().withApi(finalUrl).withExpire(60 * 60 * 24 * 10);
	}

}
