package com.nd.smartcan.frame.dao;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cached REST access of JavaScript pages: the URI and the cache id (guid) come with each call,
 * parameters and results are JSON text. Items are kept as JSON text (T is String).
 */
public class JSCacheDao extends CacheDao<String> {
    private static final String NAMESPACE = "jscache";

    private String mUri;

    public JSCacheDao() {
    }

    @Override
    protected String getResourceUri() {
        return mUri;
    }

    /**
     * Every call overwrites the shared URI and cache Api, so the values of the latest call are the
     * ones in use.
     */
    private void use(String uri, String guid) {
        mUri = uri;
        setApi(new Api(NAMESPACE, guid));
    }

    /**
     * Later JSON objects override keys of earlier ones, e.g. {"a":1} then {"a":2} gives a=2; null
     * or blank strings are skipped.
     */
    private static Map<String, Object> params(String... jsons) throws DaoException {
        Map<String, Object> result = new HashMap<String, Object>();
        for (String json : jsons) {
            if (json == null || json.trim().length() == 0) {
                continue;
            }
            try {
                Map<String, Object> map = JsonUtils.json2map(json);
                if (map != null) {
                    result.putAll(map);
                }
            } catch (IOException e) {
                // Error code 1000 marks parameter text that is not a JSON object.
                throw new DaoException(1000, "parameter is not a JSON object: " + json);
            }
        }
        return result;
    }

    private ListDataLayer<String> listLayer() {
        return newListDataLayer(newListDefine());
    }

    @SuppressWarnings("unchecked")
    private DetailDataLayer<String> detailLayer() {
        // A fresh define on each call, built from the Api and the URI that use just set.
        DataSourceDefine define = new DataSourceDefine().withApiId(getApi()).withApi(mUri);
        return newDetailDataLayer(define);
    }

    /**
     * The list as a JSON array text.
     *
     * @param uriParam values of the URI's ${name} placeholders (JSON object)
     * @param reqParam further request arguments (JSON object)
     * @param guid     the cache id of the list
     */
    @SuppressWarnings("unchecked")
    public String list(String uri, String uriParam, String reqParam, boolean force, String guid)
            throws DaoException {
        use(uri, guid);
        // uriParam and reqParam merge into one map, so a key in both takes the reqParam value.
        List<String> items = list(listLayer(), params(uriParam, reqParam), force);
        return DataRetrieveUtils.convertListToString(items);
    }

    /**
     * Loads the list in the background; the listener hears the cached list, then the server's.
     */
    @SuppressWarnings("unchecked")
    public void list(String uri, IJSDataRetrieveListener listener, String uriParam, String reqParam,
                     boolean force, String guid) throws DaoException {
        use(uri, guid);
        list(listLayer(), DataRetrieveUtils.getListRetrieveListener(listener), params(uriParam, reqParam), force);
    }

    /**
     * The cached rows of the list with this guid that match the where condition.
     */
    public List<String> searhListCache(String whereCondition, int page, int pageSize, String guid) {
        // Only the Api is replaced; mUri keeps the value of the last call.
        setApi(new Api(NAMESPACE, guid));
        return searhListCache(whereCondition, page, pageSize);
    }

    /**
     * One item as JSON text.
     */
    public String get(String uri, String param, boolean force, String guid) throws DaoException {
        use(uri, guid);
        return get(detailLayer(), params(param), force);
    }

    /**
     * Loads one item in the background.
     */
    @SuppressWarnings("unchecked")
    public void get(String uri, IJSDataRetrieveListener listener, String param, boolean force, String guid)
            throws DaoException {
        use(uri, guid);
        get(detailLayer(), DataRetrieveUtils.getDataRetrieveListener(listener), params(param), force);
    }

    /**
     * Forgets the data layers of the last calls.
     */
    public void recycle() {
        // The next call builds new layers from the define it creates.
        mDefaultListDataLayer = null;
        mDefaultDetailDataLayer = null;
        mUri = null;
    }
}
