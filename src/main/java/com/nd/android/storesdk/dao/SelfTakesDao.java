/*
 * Reads self-pickup point data from the selftakes resource: a single point by id, the points
 * available for one goods item in pages, the user's last used point, and the notice text. Each
 * method appends a sub-path to getResourceUri and issues a GET that maps the reply to its own bean
 * type.
 */
package com.nd.android.storesdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class SelfTakesDao  extends RestDao<SelfTakesInfo> {

	public SelfTakesDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}selftakes";
	}

	/**
	 * 根据自提点id，获取自提点信息
	 * @param id 自提点id
	 */
	public SelfTakesInfo getSelfTakeInfo(String id) throws DaoException {
		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/").append(id);
		return get(api.toString(), null, SelfTakesInfo.class);
	}

	/**
	 * 分页获取自提点列表，获取某个商品支持的自提点
	 * @param goodsId 商品id
	 * @param offset 偏移量
	 * @param limit 返回数量上限
	 * @param isNeedCount 是否需要返回符合条件的总数
	 * @param name 过滤条件
	 */
	public SelfTakesInfoList getSelfTakeInfoList(String goodsId, int offset, int limit, boolean isNeedCount, String name) throws DaoException {
		StringBuilder api = new StringBuilder(getResourceUri());
		// Query keys carry a $ prefix and are written by hand. For goods g1, offset 0, limit 20
		// and isNeedCount true this yields
		// ${baseURL}selftakes/goods/g1?$offset=0&$limit=20&$count=true.
		api.append("/goods/").append(goodsId).append("?$offset=").append(offset).append("&$limit=").append(limit)
				.append("&$count=").append(isNeedCount);
		// Only the name filter is URL-encoded, and it is left out entirely when null or empty.
		if(!TextUtils.isEmpty(name)){
			api.append("&$filter=")
					.append(Uri.encode(name));
		}
		return get(api.toString(), null, SelfTakesInfoList.class);
	}
 
	/**
	 * 获取用户最后使用的自提点信息
	 */
	public SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException {
		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/lastused");
		return get(api.toString(), null, SelfTakesLastInfo.class);
	}

	/**
	 * 获取用户须知
	 */
	public SelfTakesNotice getSelfTakeNotice() throws DaoException {
		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/notice");
		return get(api.toString(), null, SelfTakesNotice.class);
	}
}
