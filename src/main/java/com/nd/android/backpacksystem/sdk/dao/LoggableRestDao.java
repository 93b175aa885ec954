/*
 * Base class for this package's REST DAOs that times each put, get and post inherited from the
 * framework's RestDao. Every override records the start time, delegates to the superclass, passes
 * a URI and that start time to SdkLog.writeLog, and returns the superclass result unchanged.
 * Overloads that take an explicit URI or template log that string. The ones acting on the resource
 * itself log getResourceUri(), which in the subclasses here builds and caches the default URL when
 * needed.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.backpacksystem.sdk.util.SdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public abstract class LoggableRestDao<T> extends RestDao<T> {
    public LoggableRestDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected <R> R put(String uri, Object data, Map<String, Object> params, Class<R> cls) throws DaoException {
        // The wall-clock start in milliseconds is handed unchanged to the log call.
        long start = System.currentTimeMillis();
        R result = super.put(uri, data, params, cls);
        // The log is written only after the superclass returns, so a thrown DaoException leaves no
        // entry.
        SdkLog.writeLog(uri, start);

        return result;
    }

    @Override
    public <R> R put(T data, Map<String, Object> params, Class<R> cls) throws DaoException {
        long start = System.currentTimeMillis();
        R result = super.put(data, params, cls);
        // No URI is passed in, so getResourceUri() supplies the logged path.
        SdkLog.writeLog(getResourceUri(), start);

        return result;
    }

    @Override
    public String put(T data, Map<String, Object> params) throws DaoException {
        long start = System.currentTimeMillis();
        String result = super.put(data, params);
        SdkLog.writeLog(getResourceUri(), start);

        return result;
    }

    @Override
    protected <R> R get(String uriTemplate, Map<String, Object> params, Class<R> cls) throws DaoException {
        long start = System.currentTimeMillis();
        R result = super.get(uriTemplate, params, cls);
        // The template is logged as given, with its placeholders unfilled (for example
        // .../c/items/${itemId}), not the final request URL.
        SdkLog.writeLog(uriTemplate, start);

        return result;
    }

    @Override
    protected <R> R get(String uriTemplate, Map<String, Object> params, TypeReference<R> typeRef) throws DaoException {
        long start = System.currentTimeMillis();
        R result = super.get(uriTemplate, params, typeRef);
        SdkLog.writeLog(uriTemplate, start);

        return result;
    }

    @Override
    public T get(Map<String, Object> params) throws DaoException {
        long start = System.currentTimeMillis();
        // This is the framework's resource-level fetch driven only by params, so it is logged
        // under getResourceUri().
        T result = super.get(params);
        SdkLog.writeLog(getResourceUri(), start);

        return result;
    }

    @Override
    public <R> R post(T data, Map<String, Object> params, Class<R> cls) throws DaoException {
        long start = System.currentTimeMillis();
        R result = super.post(data, params, cls);
        SdkLog.writeLog(getResourceUri(), start);

        return result;
    }

    @Override
    protected <R> R post(String uri, Object data, Map<String, Object> params, Class<R> cls) throws DaoException {
        long start = System.currentTimeMillis();
        R result = super.post(uri, data, params, cls);
        SdkLog.writeLog(uri, start);

        return result;
    }

    @Override
    public String post(T data, Map<String, Object> params) throws DaoException {
        long start = System.currentTimeMillis();
        String result = super.post(data, params);
        SdkLog.writeLog(getResourceUri(), start);

        return result;
    }
}
