/*
 * Provides one lazily created REST client whose requests all target full URIs given by the caller.
 * It has no fixed resource URI, and its public methods pass each verb straight to the inherited
 * RestDao request of the same name.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 控件按地址发出的 REST 请求
 */
public class JsWidgetRestDao extends RestDao<String> {

    /**
     * volatile makes the double-checked locking in instance() publish a fully built object to
     * other threads.
     */
    private static volatile JsWidgetRestDao sInstance;

    private JsWidgetRestDao() {
    }

    /**
     * The lock is taken only while sInstance is still null, so later calls return without
     * synchronizing.
     */
    public static JsWidgetRestDao instance() {
        if (sInstance == null) {
            synchronized (JsWidgetRestDao.class) {
                if (sInstance == null) {
                    sInstance = new JsWidgetRestDao();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getResourceUri() {
        // There is no base resource; each call supplies its complete URI.
        return null;
    }

    /**
     * Each wrapper forwards its arguments unchanged to the inherited method, with the response
     * converted to returnClass.
     */
    public <R> R getByUri(String uri, Map<String, Object> param, Class<R> returnClass, Map<String, Object> options)
            throws DaoException {
        return get(uri, param, returnClass, options);
    }

    public <R> R postByUri(String uri, Object data, Map<String, Object> param, Class<R> returnClass,
                           Map<String, Object> options) throws DaoException {
        return post(uri, data, param, returnClass, options);
    }

    public <R> R putByUri(String uri, Object data, Map<String, Object> param, Class<R> returnClass,
                          Map<String, Object> options) throws DaoException {
        return put(uri, data, param, returnClass, options);
    }

    public <R> R patchByUri(String uri, Map<String, Object> data, Map<String, Object> param, Class<R> returnClass,
                            Map<String, Object> options) throws DaoException {
        return patch(uri, data, param, returnClass, options);
    }

    public <R> R deleteByUri(String uri, Map<String, Object> param, Class<R> returnClass, Map<String, Object> options)
            throws DaoException {
        return delete(uri, param, returnClass, options);
    }
}
