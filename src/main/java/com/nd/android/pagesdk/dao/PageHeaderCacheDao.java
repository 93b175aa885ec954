/*
 * Reads a cached PageHeaderInfo for one user id. Instead of a resource URI, it overrides the
 * default detail data source with an API built from PageManager's page header URL plus the uid.
 * The optional biz type and cache extra key become query parameters, so each combination gives a
 * distinct request URL.
 */
package com.nd.android.pagesdk.dao;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageHeaderInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * 获取缓存网络json的Dao
 */
public class PageHeaderCacheDao extends CacheDao<PageHeaderInfo> {

	private final long mUid;
	/**
	 * Optional: when this is null, or when it returns null, no cache_key parameter is added.
	 */
	private CacheExtraKey mCacheExtraKey;
    private String mBizType;

    public PageHeaderCacheDao(long uid) {
		mUid = uid;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    public PageHeaderCacheDao(String bizType, long uid) {

        mBizType = bizType;
        mUid = uid;
    }

	public PageHeaderCacheDao(CacheExtraKey cacheExtraKey, long uid) {
		mCacheExtraKey = cacheExtraKey;
		mUid = uid;
	}

    public PageHeaderCacheDao(String bizType, CacheExtraKey cacheExtraKey, long uid) {

        mBizType = bizType;
        mCacheExtraKey = cacheExtraKey;
        mUid = uid;
    }

    @Override
	protected String getResourceUri() {
		// The request address is supplied through getDefaultDetailDefine below, not here.
		return null;
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		return super.getDefaultDetailDefine().withApi(getApiWithCacheExtraKey());
	}

	@NonNull
	public String getApiWithCacheExtraKey() {
		StringBuilder api = new StringBuilder(PageManager.getInstance().getPageHeadUrl()).append(mUid);

        if (!TextUtils.isEmpty(mBizType)) {
            api.append("?biz_type=").append(mBizType);
        }

		// Joins with "?" when there is no query yet and with "&" otherwise. With head URL "h/",
		// uid 5, bizType "b" and key "k", this gives "h/5?biz_type=b&cache_key=k"; without bizType
		// it gives "h/5?cache_key=k".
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

	@NonNull
	public String getCacheExtraKey() {
		// URI-encodes the supplied key before it goes into the query string; a null source or a
		// null key yields "".
		return (mCacheExtraKey != null && mCacheExtraKey.getCacheExtraKey() != null)
                ? Uri.encode(mCacheExtraKey.getCacheExtraKey(), "utf-8") : "";
	}

	@Override
	protected boolean isLanguageSensitive() {
		return true;
	}

	public interface CacheExtraKey {
		String getCacheExtraKey();
	}

}
