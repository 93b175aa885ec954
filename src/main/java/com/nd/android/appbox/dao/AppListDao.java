/*
 * Builds the app list request for the CacheDao base, which loads it as an AppList.
 * getDefaultDetailDefine takes the base class's list define, points it at the address from
 * getApiWithCacheExtraKey and sets the expiry in seconds. The address carries the role as code
 * and, when the CacheExtraKey callback yields a non-empty value, a URI-encoded cache_key, so
 * different keys give different request addresses.
 */
package com.nd.android.appbox.dao;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.model.AppList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * APPLIST页面DAO
 *
 */
public class AppListDao extends CacheDao<AppList> {

    /**
     * 过期时间使用默认的10分钟
     */
    private int expireTime = 10 * 60;
    /**
     * 获取角色信息
     */
    private String mRole;
    /**
     * 在缓存地址中添加cache_key参数的辅助缓存信息
     */
    private final CacheExtraKey mCacheExtraKey;

    /**
     * 获取过期时间
     * @return 时间，单位是秒
     */
    public int getExpireTime() {
        return expireTime;
    }

    /**
     * 设置过期时间
     * @param expireTime 时间，单位是秒
     */
    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    /**
     *
     * @param pCacheExtraKey 缓存key
     * @param role 角色信息
     */
    public AppListDao(@Nullable CacheExtraKey pCacheExtraKey, String role) {
        mCacheExtraKey = pCacheExtraKey;
        mRole = role;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取辅助缓存信息的接口
     */
    public interface CacheExtraKey {
        /**
         * 返回缓存key
         * @return 返回缓存key
         */
        String getCacheExtraKey();
    }
    /**
     * 默认是10分钟
     */
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The expiry is set on each new define, so a value passed to setExpireTime is used from
        // the next call on; it is 600 seconds unless changed.
        DataSourceDefine dataSourceDefine = super.getDefaultListDefine().withApi(getApiWithCacheExtraKey());
        dataSourceDefine.setExpire(expireTime);
        return dataSourceDefine;
    }

    /**
     * 为了缓存携带缓存key属性
     * @return 返回applist的API地址
     */
    @NonNull
    private String getApiWithCacheExtraKey() {
        // Example: role "teacher" and callback key "k1" give base +
        // "applists/Android?code=teacher&cache_key=k1"; with no role the result is
        // "...applists/Android?cache_key=k1"; an empty or null key adds nothing.
        String api = AppManager.getInstance().getBaseUrl() + "applists/Android";
        if (!TextUtils.isEmpty(mRole)) {
            api = api + "?code=" + mRole;
        }
        //添加辅助缓存数据
        if (!TextUtils.isEmpty(getCacheExtraKey())) {
            // The check covers the whole address, base URL included, and decides whether cache_key
            // starts the query with ? or joins it with &.
            if (!api.contains("?")) {
                api = api + "?cache_key=";
                api = api + getCacheExtraKey();
            } else if (api.endsWith("?")) {
                api = api + "cache_key=" + getCacheExtraKey();
            } else {
                api = api + "&cache_key=";
                api = api + getCacheExtraKey();
            }
        }
        return api;
    }

    /**
     * 获取经过Uri编码的辅助缓存key，没有时返回空字符串
     * @return 缓存key
     */
    @NonNull
    private String getCacheExtraKey() {
        // Each call asks the callback again, so building one address may query it several times.
        String extra = "";
        if ((mCacheExtraKey != null) && (mCacheExtraKey.getCacheExtraKey() != null)) {
            // Encoding keeps characters such as & or = in the key from splitting the query string.
            extra = Uri.encode(mCacheExtraKey.getCacheExtraKey(), "utf-8");
        }
        return extra;
    }
    
    @Override
    protected String getResourceUri() {
        // There is no fixed resource URI; the address used comes from getApiWithCacheExtraKey in
        // getDefaultDetailDefine.
        return null;
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }
}
