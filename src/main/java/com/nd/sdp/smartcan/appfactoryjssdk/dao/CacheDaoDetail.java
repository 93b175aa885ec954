/*
 * Serves single-record (detail) reads requested from script through a framework CacheDao. The
 * constructor lets DefaultJsCacheDao consume the JSON config and then builds one inner XCacheDao,
 * which reads the inherited configuration fields. get turns the call's JSON into URI parameters
 * and options, stores the options on that DAO, and starts a fetch. Results go back through
 * XDataRetrieveListener. Cache clearing and trace ids are delegated to the same DAO.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

import org.json.JSONObject;

public class CacheDaoDetail extends DefaultJsCacheDao {

    static final String TAG = CacheDaoDetail.class.getSimpleName();

    public CacheDaoDetail(JSONObject jsonObject) {
        super(jsonObject);
        // prepareDao runs after super(jsonObject), so XCacheDao sees whatever values the parent
        // constructor left in the inherited fields.
        prepareDao(jsonObject);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One DAO per instance, shared by every later get and clear call on it.
     */
    XCacheDao mCacheDao = null;

    private void prepareDao(JSONObject config) {
        mCacheDao = new XCacheDao();
    }

    @Override
    public void get(INativeContext iNativeContext, JSONObject jsonObject) {
        Map<String, Object> uriParamMap = prepareUriParamMap(jsonObject);
        Map<String, Object> optionMap = prepareOptions(jsonObject);
        // Options are stored on the shared DAO rather than passed per call, so each get replaces
        // the options left by the previous one.
        mCacheDao.setDetailOptions(optionMap);
        // When "force" is absent from the JSON, optBoolean yields false.
        mCacheDao.get(new XDataRetrieveListener(iNativeContext, mCacheDao), uriParamMap, jsonObject.optBoolean("force"));
    }

    @Override
    public void clearDetailCache(INativeContext iNativeContext, JSONObject jsonObject) {
        // The detail clear calls clearDetailCache on the DAO, then reports success with an empty
        // string.
        mCacheDao.clearDetailCache();
        iNativeContext.success("");
    }

    @Override
    public String getTraceId() {
        // Falls back to the parent's trace id while mCacheDao is still null, for example if this
        // is reached from the parent constructor before prepareDao has run.
        return mCacheDao != null ? mCacheDao.getTraceId() : super.getTraceId();
    }

    /**
     * Declared as an inner class so that it can read the outer instance's configuration fields
     * directly.
     */
    class XCacheDao extends CacheDao<String> {

        public XCacheDao() {
            Api api = new Api(_apiId_ns, _apiId_name, _languageSensitive);
            setApi(api);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected DataSourceDefine getDefaultDetailDefine() {
            DataSourceDefine def = super.getDefaultDetailDefine();
            // The detail define takes the configured expiry and URL and fixes the mode to "detail"
            // and the type to "cacheProxy".
            def.withExpire(_expire)
                    .withMode("detail").withApi(_url).withType("cacheProxy");

            return def;
        }

        @Override
        protected String getResourceUri() {
            return null;
        }
    }
}
