/*
 * Describes one cached page of goods for android, optionally within a category. The constructor
 * fixes the page and the cache key, and getDefaultDetailDefine builds the request URL that
 * CacheDao fetches with an expiry of 864000.
 */
package com.nd.android.storesdk.dao.goods;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品列表接口
 */
public class GoodsListDao extends CacheDao<GoodsSummaryList> {

	private long mOffset;
	private int mLimitNum;
	private String mCategoryId;
	private String mExtraKey;

	public GoodsListDao(long offset, int limitNum, String categoryId, String extraKey) {
		this.mOffset = offset;
		this.mLimitNum = limitNum;
		this.mCategoryId = categoryId;
		this.mExtraKey = extraKey;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getResourceUri() {
		return "${baseURL}goods";
	}
	
	/**
	 * Overridden with an empty body, so this class adds no data-layer bindings of its own.
	 */
	@Override
	public void bindParam(IDataLayer dl) {

	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/android");
		// The category becomes a path segment only when non-empty. With category 7, offset 0 and
		// limit 20, the base path is ${baseURL}goods/android/7, followed by the offset, limit and
		// count parameters.
		if(!TextUtils.isEmpty(mCategoryId)){
			api.append("/").append(mCategoryId);
		}

		Map<String, String> params = new HashMap<>();
		params.put("offset", String.valueOf(mOffset));
		params.put("limit", String.valueOf(mLimitNum));
		params.put("count", "true");
		if(!TextUtils.isEmpty(mExtraKey)){
			params.put("cacheExtraKey", mExtraKey);
		}
		String url = ToolUtils.getUrlFormat(api.toString(), params);
		return super.getDefaultDetailDefine()
				.withApi(url)
				.withExpire(864000);
	}
}
