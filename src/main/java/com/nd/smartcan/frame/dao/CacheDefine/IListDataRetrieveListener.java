package com.nd.smartcan.frame.dao.CacheDefine;

import android.os.Handler;

import java.util.List;
import java.util.Map;

/**
 * Hears the data of a list: first the cached items, then the server's. The global map holds the
 * list's fields outside its items (e.g. count).
 */
public interface IListDataRetrieveListener<T> {
    /**
     * data holds only the items; fields such as count arrive in global, for the cached and the
     * server delivery alike.
     */
    void onCacheDataRetrieve(List<T> data, Map<String, Object> global, boolean isExpired);

    void onServerDataRetrieve(List<T> data, Map<String, Object> global);

    void onException(Exception e);

    /** Called after the last delivery. */
    void done();

    /**
     * The handler whose thread runs the callbacks, or null to call them on the loading thread.
     */
    Handler getCallBackLooperHandler();
}
