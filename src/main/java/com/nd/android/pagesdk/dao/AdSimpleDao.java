/*
 * Fetches an AdSimple from the REST service at the PageManager base URL plus "ads/" and a scope
 * id, with optional biz_type and scope query parameters. The shorter overloads pass an empty
 * bizType, which leaves biz_type out of the URL. The four-argument form also writes the scope type
 * and id onto the returned object.
 */
package com.nd.android.pagesdk.dao;

import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 微应用广告Dao
 */
public class AdSimpleDao extends RestDao<AdSimple> {

	public AdSimpleDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return PageManager.getInstance().getBaseUrl();
	}

	@Override
	protected boolean isLanguageSensitive() {
		return true;
	}

	public AdSimple getAdSimple(String adSimpleScopeId) throws DaoException{
		return getAdSimple("", adSimpleScopeId);
	}

	public AdSimple getAdSimple(String adSimpleScopeId, String scopeType, String scopeId) throws DaoException{
		return getAdSimple("", adSimpleScopeId, scopeType, scopeId);
	}
	
	/**
	 * With base "h/", id "x" and bizType "b", this gives "h/ads/x?biz_type=b"; an empty or null
	 * bizType gives "h/ads/x".
	 */
	public AdSimple getAdSimple(String bizType, String adSimpleScopeId) throws DaoException{
		StringBuilder uri = new StringBuilder(this.getResourceUri())
			.append("ads/")
			.append(adSimpleScopeId);
		if (!TextUtils.isEmpty(bizType)) {
			uri.append("?biz_type=").append(bizType);
		}

		return get(uri.toString(), null, AdSimple.class);
	}

	/**
	 * @description 根据服务id和其他ID获取广告信息
	 */
	public AdSimple getAdSimple(String bizType, String adSimpleScopeId, String scopeType, String scopeId)
			throws DaoException {
		StringBuilder uri = new StringBuilder(this.getResourceUri())
				.append("ads/").append(adSimpleScopeId);
		// The separator choice makes sure scope_type always joins a valid query string, e.g.
		// "h/ads/x?scope_type=t&scope_id=s" when bizType is empty.
		if (!TextUtils.isEmpty(bizType)) {
			uri.append("?biz_type=").append(bizType).append("&");
		}else{
			uri.append("?");
		}
		uri.append("scope_type=").append(scopeType).append("&scope_id=").append(scopeId);
		AdSimple adSimple = get(uri.toString(), null, AdSimple.class);
		// The scope values are written from the arguments onto the result, replacing whatever get
		// filled in; a null result is returned unchanged.
		if(adSimple != null){
			adSimple.setScopeId(scopeId);
			adSimple.setScopeType(scopeType);
		}
		return adSimple;
	}
	
}
