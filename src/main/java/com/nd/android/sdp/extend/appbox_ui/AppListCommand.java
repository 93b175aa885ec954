/*
 * Command that loads the app list for a given role through AppListDao, using the optional per-user
 * cache key supplied by the caller.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.support.annotation.Nullable;

import com.nd.android.appbox.dao.AppListDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * AppListCommand 获取应用列表
 */
public class AppListCommand extends RetrieveDataCommand {
    private final AppListDao.CacheExtraKey cacheExtraKey;
    private final String role;

    public AppListCommand(@Nullable AppListDao.CacheExtraKey cacheExtraKey, String role) {
        super();
        this.cacheExtraKey = cacheExtraKey;
        this.role = role;
    }

    @Override
    public void retrieveData(Object listener, Map params, boolean iForceCleanCacheAndReLoad) {
        fetchAppList((IDataRetrieveListener) listener, params, iForceCleanCacheAndReLoad);
    }

    /**
     * Builds a new DAO on every call with a fixed expiry of 7200 and passes the force flag
     * through, so the DAO decides whether the cache is reused.
     */
    public void fetchAppList(IDataRetrieveListener listener, Map<String, Object> params, boolean iForceCleanCacheAndReLoad) {
        AppListDao dao = new AppListDao(cacheExtraKey, role);
        dao.setExpireTime(7200);
        dao.get(listener, params, iForceCleanCacheAndReLoad);
    }
}
