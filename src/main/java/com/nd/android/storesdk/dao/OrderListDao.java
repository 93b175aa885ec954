/*
 * Describes one cached page of the current user's orders. The constructor fixes offset, page size,
 * filter and an extra cache key. getDefaultDetailDefine turns them into the orders/my request that
 * the CacheDao base class fetches with an expiry of 864000.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表接口
 */
public class OrderListDao extends CacheDao<OrderSummaryList> {

	/**
	 * Set only in the constructor, so each instance stands for one fixed page and query; a
	 * different page needs a new instance.
	 */
	private int mLimitNum;
	private long mOffset;
	private String mFilter;
	private String mExtraKey;

	public OrderListDao(long offset, int limitNum, String filter, String extraKey) {
		this.mOffset = offset;
		this.mLimitNum = limitNum;
		this.mFilter = filter;
		this.mExtraKey = extraKey;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}orders";
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		Map<String, String> params = new HashMap<>();
		params.put("offset", String.valueOf(mOffset));
		params.put("limit", String.valueOf(mLimitNum));
		params.put("count", "true");
		if(!TextUtils.isEmpty(mFilter)){
			params.put("filter", mFilter);  // 订单过滤条件
		}
		if(!TextUtils.isEmpty(mExtraKey)){
			params.put("cacheExtraKey", mExtraKey);
		}
		String url = ToolUtils.getUrlFormat(getResourceUri() + "/my", params);
		return super.getDefaultDetailDefine()
				.withApi(url)
				.withExpire(864000);
	}
}
