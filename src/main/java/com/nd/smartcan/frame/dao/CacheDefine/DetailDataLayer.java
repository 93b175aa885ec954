/*
 * Loads a single record through one lazily built data layer that holds one source, named "base"
 * and configured from the define given at construction, and converts the first row of the result
 * into T. The synchronous get resets the layer, retrieves the data and converts it. The
 * asynchronous path resets the layer and relays the cache, server, error and completion callbacks
 * to the listener, on its handler's thread when it has one. applyParam and setOptions act on the
 * same layer instance that both retrieval paths use.
 */
package com.nd.smartcan.frame.dao.CacheDefine;

import android.os.Handler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataLayerBase;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads one item through a cached data layer ("cacheProxy" type, "detail" mode) and converts it
 * into T (a String T gets the item as JSON text).
 */
public class DetailDataLayer<T> {
    private static final String TAG = "DetailDataLayer";
    /**
     * The source is added under this key and its result is looked up under the same key, so both
     * uses must match.
     */
    protected static final String DATASOURCE_NAME = "base";

    private final ObjectMapper mObjectMapper = new ObjectMapper();
    private final DataSourceDefine mDataDefine;
    private final Class<T> mTClass;
    /**
     * Built on the first getDataLayer call and reused by every later call.
     */
    private IDataLayer mDataLayer;

    public DetailDataLayer(Api api, DataSourceDefine define, Class<T> entityClass) {
        mDataDefine = define;
        mTClass = entityClass;
        // A null define only logs an error; the object is still created.
        if (mDataDefine == null) {
            Logger.e(TAG, "DataLayer define error");
        } else {
            mDataDefine.setApiId(api);
            mDataDefine.setType("cacheProxy");
            mDataDefine.setMode("detail");
        }
    }

    public IDataLayer getDataLayer() {
        if (mDataLayer == null) {
            mDataLayer = new DataLayerBase();
            // The define is handed over as a plain map built by defineMap.
            mDataLayer.addDataSource(DATASOURCE_NAME, defineMap());
        }
        return mDataLayer;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> defineMap() {
        try {
            // Writes the define as JSON text and reads it back as a map, so the map keys follow
            // Jackson's property names for DataSourceDefine.
            return mObjectMapper.readValue(mObjectMapper.writeValueAsString(mDataDefine), Map.class);
        } catch (IOException e) {
            Logger.w(TAG, "defineMap " + e.getMessage());
            // A failed conversion gives the source an empty map instead of throwing.
            return new HashMap<String, Object>();
        }
    }

    public DataSourceDefine getDataSourceDefine() {
        return mDataDefine;
    }

    public void applyParam(Map<String, Object> param) {
        getDataLayer().applyParam(param);
    }

    public void setOptions(Map<String, Object> options) {
        getDataLayer().setOptions(options);
    }

    /**
     * The item, from the cache while it is fresh, otherwise from the server.
     */
    public T get() throws DaoException {
        return get(false);
    }

    /**
     * @param force true to skip the cache
     */
    public T get(boolean force) throws DaoException {
        try {
            getDataLayer().reset();
            Map<String, IDataResult> results = getDataLayer().retrieveData(force);
            // A null result map, or one without a "base" entry, makes toEntity return null.
            return toEntity(results == null ? null : results.get(DATASOURCE_NAME));
        } catch (SdkException e) {
            Logger.w(TAG, "get " + e.getMessage());
            // DaoException keeps the status and error body of a REST failure when that is the
            // SdkException's cause.
            throw new DaoException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private T toEntity(IDataResult result) {
        // A missing or empty result gives null.
        if (result == null || result.count() <= 0) {
            return null;
        }
        // Only the first row is used; a result with three rows converts row 0.
        result.moveTo(0);
        // For a String T, the row's map is written by org.json's JSONObject, so a row {id=1}
        // becomes the text {"id":1}. Other types go through getPojo.
        if (String.class.equals(mTClass)) {
            Map<String, Object> record = result.resultDictionary();
            return record == null ? null : (T) new JSONObject(record).toString();
        }
        return result.getPojo(mTClass);
    }

    /**
     * Loads the item in the background; the listener hears the cached item, then the server's.
     */
    public void retrieveDataAsync(final IDataRetrieveListener<T> listener, boolean force) {
        getDataLayer().reset();
        getDataLayer().retrieveDataAsync(new IDataLayer.IDataLayerRetrieveListener() {
            @Override
            public void onCacheDataRetrieve(IDataSource ds, IDataResult result, final boolean isExpire,
                                            SdkException e) {
                final T item = toEntity(result);
                // A cache result that yields no item is dropped, so the listener may get no cache
                // callback at all. The error argument is not used here.
                if (item == null) {
                    return;
                }
                post(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onCacheDataRetrieve(item, isExpire);
                    }
                });
            }

            @Override
            public void onServerDataRetrieve(IDataSource ds, IDataResult result, final SdkException e) {
                // A server error goes to onException, and no server data callback follows it.
                if (e != null) {
                    post(listener, new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(new DaoException(e));
                        }
                    });
                    return;
                }
                // Unlike the cache path, a null item is still delivered, so onServerDataRetrieve
                // can receive null.
                final T item = toEntity(result);
                post(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onServerDataRetrieve(item);
                    }
                });
            }

            @Override
            public void done(IDataSource ds) {
                post(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.done();
                    }
                });
            }

            @Override
            public void allDone() {
            }
        }, force);
    }

    /**
     * With a null listener nothing runs. With a handler, the runnable is queued on the handler's
     * thread; otherwise it runs at once on the calling thread.
     */
    private static void post(IDataRetrieveListener<?> listener, Runnable runnable) {
        if (listener == null) {
            return;
        }
        Handler handler = listener.getCallBackLooperHandler();
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
