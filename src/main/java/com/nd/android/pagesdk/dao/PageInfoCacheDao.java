/*
 * Reads a cached PageInfo by page name, built much like the header DAO. getDefaultDetailDefine
 * supplies the API as the base URL plus "pages/" and the name, adds optional biz_type and
 * cache_key parameters, then lets an optional ExtendUrl rewrite the finished URL. Setters can
 * replace the extension and key after construction, and the URL is built from the current field
 * values whenever getDefaultDetailDefine runs.
 */
package com.nd.android.pagesdk.dao;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

/**
 * 获取缓存网络json的Dao
 */
public class PageInfoCacheDao extends CacheDao<PageInfo> {

	private final String mPageName;
	/**
	 * When null, the built URL is used unchanged.
	 */
	private ExtendUrl mExtendUrl;
	private CacheExtraKey mCacheExtraKey;
	private String mBizType; //业务类型

	public PageInfoCacheDao(String pageName) {
		mPageName = pageName;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PageInfoCacheDao(String bizType, String pageName) {
		mBizType = bizType;
		mPageName = pageName;
	}
	
	public PageInfoCacheDao(String bizType, String pageName, ExtendUrl extendUrl) {
		mBizType = bizType;
		mPageName = pageName;
		mExtendUrl = extendUrl;
	}

	public PageInfoCacheDao(String pageName, CacheExtraKey cacheExtraKey) {
		mCacheExtraKey = cacheExtraKey;
		mPageName = pageName;
	}
	
	public PageInfoCacheDao(String bizType, String pageName, CacheExtraKey cacheExtraKey) {
		mBizType = bizType;
		mCacheExtraKey = cacheExtraKey;
		mPageName = pageName;
	}

	@Override
	protected String getResourceUri() {
		return null;
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		String url = getApiWithCacheExtraKey();
		
		if (mExtendUrl != null) {
			// The extension runs after cache_key is appended, so it receives the full query, e.g.
			// "h/pages/home?biz_type=b&cache_key=k", and may change any part of it.
			url = mExtendUrl.getExtentUri(url);
		}
		
		return super.getDefaultDetailDefine().withApi(url);
	}

	@NonNull
	public String getApiWithCacheExtraKey() {
		StringBuilder api = new StringBuilder(PageManager.getInstance().getBaseUrl())
				.append("pages/").append(mPageName);

		if (!TextUtils.isEmpty(mBizType)) {
			api.append("?biz_type=").append(mBizType);
		}

		// Uses the same "?" or "&" join as the header DAO. For name "home", no bizType and key "a
		// b", this gives "h/pages/home?cache_key=a%20b".
		if(!TextUtils.isEmpty(getCacheExtraKey())){
			if(!api.toString().contains("?")){
				api.append("?");
			}else if(!api.toString().endsWith("?")){
				api.append("&");
			}
			api.append("cache_key=").append(getCacheExtraKey());
			return api.toString();
		}else{
			return api.toString();
		}
	}

	@Override
	protected boolean isLanguageSensitive() {
		return true;
	}

	public void setExtendUrl(ExtendUrl extendUrl) {
		mExtendUrl = extendUrl;
	}
	
	public void setCacheExtraKey(CacheExtraKey cacheExtraKey) {
		mCacheExtraKey = cacheExtraKey;
	}
	
	@NonNull
	private String getCacheExtraKey() {
		return (mCacheExtraKey != null && mCacheExtraKey.getCacheExtraKey() != null)
				? Uri.encode(mCacheExtraKey.getCacheExtraKey(), "utf-8") : "";
	}

	public PageInfo get(Map<String, Object> refs, boolean forceRefresh) throws DaoException{
		// Delegates to the inherited three-argument get through the default detail data layer, so
		// the URL built above applies; refs and forceRefresh are passed straight through.
		return get(this.getDefaultDetailDataLayer(), refs, forceRefresh);
	}


	public interface CacheExtraKey {
		public String getCacheExtraKey();
	}

	//获取URL扩展接口
	public interface ExtendUrl {
		/**
		 * Receives the fully built API URL, query included, and returns the URL that is actually
		 * requested.
		 */
		String getExtentUri(String baseUri);
	}

}
