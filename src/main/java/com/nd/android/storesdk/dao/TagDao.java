/*
 * Fetches the full tag list with one GET on ${baseURL}tags/c and maps the reply to TagsInfoList,
 * reporting request failures as DaoException. GoodsTagInfo serves only as the base class's type
 * argument.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取标签用
 */
public class TagDao extends RestDao<GoodsTagInfo> {

	public TagDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}tags";
	}
	
	/**
	 * 获取所有的标签
	 */
	public TagsInfoList getTagsList() throws DaoException{
		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/c");
		return get(api.toString(), null, TagsInfoList.class);
	}
}
