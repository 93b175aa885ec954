/*
 * Serves paged list reads requested from script through one framework CacheDao, built after
 * DefaultJsCacheDao has consumed the JSON config. list converts the call's JSON into URI
 * parameters and options, stores the options on the shared DAO, and starts a fetch. nextPage only
 * refreshes the options before asking the same DAO for the following page, so it depends on
 * whatever state earlier list calls left in that DAO. Results go back through
 * XListDataRetrieveListener, and cache clearing and trace ids are delegated to the same DAO.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

import org.json.JSONObject;

public class CacheDaoList extends DefaultJsCacheDao {

    static final String TAG = CacheDaoList.class.getSimpleName();

    public CacheDaoList(JSONObject jsonObject) {
        super(jsonObject);
        prepareDao(jsonObject);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shared by list, nextPage and clearListCache, which keeps paging state across the separate
     * calls made from script.
     */
    XCacheDao mCacheDao = null;

    private void prepareDao(JSONObject config) {
        Logger.v(TAG,"prepareDao");
        mCacheDao = new XCacheDao();
    }

    @Override
    public void list(INativeContext iNativeContext, JSONObject jsonObject) {
        Logger.v(TAG,"list");
        Map<String, Object> uriParamMap = prepareUriParamMap(jsonObject);
        Map<String, Object> optionMap = prepareOptions(jsonObject);
        mCacheDao.setListOptions(optionMap);
        // When "force" is absent, optBoolean yields false.
        mCacheDao.list(new XListDataRetrieveListener(iNativeContext, mCacheDao), uriParamMap, jsonObject.optBoolean("force"));
    }

    @Override
    public void nextPage(INativeContext iNativeContext, JSONObject jsonObject) {
        Map<String, Object> optionMap = prepareOptions(jsonObject);
        // Only a missing value is defaulted to false; any value the caller sent, including true,
        // is kept as it is.
        if (null == optionMap.get("_maf_merge_previous_data")) {
            optionMap.put("_maf_merge_previous_data", false);
        }
        mCacheDao.setListOptions(optionMap);
        // No URI parameters or force flag are passed here, only the refreshed options.
        mCacheDao.nextPage(new XListDataRetrieveListener(iNativeContext, mCacheDao));
    }

    @Override
    public void clearListCache(INativeContext iNativeContext, JSONObject jsonObject) {
        mCacheDao.clearListCache();
        iNativeContext.success("");
    }

    @Override
    public String getTraceId() {
        // While mCacheDao is still null, for example during the parent constructor, the parent's
        // trace id is used.
        return mCacheDao != null ? mCacheDao.getTraceId() : super.getTraceId();
    }

    class XCacheDao extends CacheDao<String> {

        public XCacheDao() {
            Api api = new Api(_apiId_ns, _apiId_name, _languageSensitive);
            setApi(api);
            Logger.v(CacheDaoList.TAG, "api=" + getApi().toString());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected DataSourceDefine getDefaultListDefine() {
            Logger.v(CacheDaoList.TAG,"XCacheDao.getDefaultListDefine");
            DataSourceDefine def = super.getDefaultListDefine();
            // The list define takes the configured expiry, page size and URL and fixes the mode to
            // "list" and the type to "cacheProxy".
            def.withExpire(_expire).withPagesize(_pagesize)
                    .withMode("list").withApi(_url).withType("cacheProxy");
            // _key_field and _sort_field must be non-null here. An empty string means this code
            // sets no key field or sort field on the define.
            if (!_key_field.isEmpty()) {
                def.withKeyField(_key_field);
            }
            if (!_sort_field.isEmpty()) {
                def.withSortField(_sort_field);
            }
            return def;
        }

        @Override
        protected String getResourceUri() {
            return null;
        }
    }
}
