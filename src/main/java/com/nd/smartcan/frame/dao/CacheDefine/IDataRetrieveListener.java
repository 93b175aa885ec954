package com.nd.smartcan.frame.dao.CacheDefine;

import android.os.Handler;

/**
 * Hears the data of one item: first the cached copy, then the server's.
 */
public interface IDataRetrieveListener<T> {
    /**
     * @param isExpired whether the cached copy is older than its expiry time
     */
    void onCacheDataRetrieve(T data, boolean isExpired);

    /**
     * Gets null when the server returned no record; a server error goes to onException instead.
     */
    void onServerDataRetrieve(T data);

    void onException(Exception e);

    /** Called after the last delivery. */
    void done();

    /**
     * The handler whose thread runs the callbacks, or null to call them on the loading thread.
     */
    Handler getCallBackLooperHandler();
}
