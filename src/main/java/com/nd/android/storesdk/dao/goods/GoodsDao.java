/*
 * Talks to the goods resource with synchronous REST calls. It fetches paged goods lists for
 * android, optionally restricted to a tag, the detail of one goods item, and a batch of add-on
 * items requested by posting a JSON array of ids. List queries are built as a parameter map that
 * ToolUtils.getParamString renders into the query string. Every call maps the reply to its own
 * bean and reports request failures as DaoException.
 */
package com.nd.android.storesdk.dao.goods;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.goods.GoodsAdditionList;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDao extends RestDao<GoodsSummaryInfo> {

	public GoodsDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}goods";
	}

	/**
	 * 获取商品列表
	 */
	public GoodsSummaryList getGoodsSummaryList(long offset, int size, String filter) throws DaoException {
		Map<String, String> params = new HashMap<>();
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(size));
		params.put("count", "true");
		// filter is put even when null or empty, and sorting is always by hot; how such values
		// appear in the query is up to getParamString.
		params.put("filter", filter);
		params.put("orderby", "hot");
		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/android?").append(ToolUtils.getParamString(params));
		return get(api.toString(), null,
				GoodsSummaryList.class);
	}

	/**
	 * 根据标签获取商品列表
	 */
	public GoodsSummaryList getGoodsSummaryListByTag(String tagId, long offset, int size, String filter, String orderBy) throws DaoException {
		Map<String, String> params = new HashMap<>();
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(size));
		params.put("count", "true");
		params.put("filter", filter);
		// Unlike getGoodsSummaryList, orderby is sent only when the caller gives one, so an empty
		// orderBy leaves it out of the query.
		if(!TextUtils.isEmpty(orderBy)) {
			params.put("orderby", orderBy);
		}

		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/android/tag/").append(tagId);
		api.append("?").append(ToolUtils.getParamString(params));
		return get(api.toString(), null, GoodsSummaryList.class);
	}

	/**
	 * 获取商品详情
	 */
	public GoodsDetailInfo getGoodsDetail(String goodsId) throws DaoException {
		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/").append(goodsId);
		return get(api.toString(), null, GoodsDetailInfo.class);
	}

	/**
	 * 查询商品附属品列表
	 * @param data	商品id列表，序列化为json后提交
	 */
	public GoodsAdditionList getGoodsAdditionList(List<String> data) throws  DaoException {
		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/").append("addition");
		String json = "";
		try {
			// The id list becomes a JSON array body, such as ["a","b"], posted to
			// ${baseURL}goods/addition.
			json = JsonUtils.list2jsonStr(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return post(api.toString(), json, null, GoodsAdditionList.class);
	}
}
