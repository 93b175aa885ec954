package com.nd.smartcan.frame.dao;

import android.os.Handler;

/**
 * Hears cached and server data as JSON text, for JavaScript callers.
 */
public interface IJSDataRetrieveListener {
    /**
     * @param data   the item or the array of items as JSON
     * @param global the list's global fields as a JSON object, "" for an item
     */
    void onCacheDataRetrieve(String data, String global, boolean isExpired);

    /**
     * Same JSON text forms as the cached callback, without the expiry flag.
     */
    void onServerDataRetrieve(String data, String global);

    void onException(Exception e);

    void done();

    Handler getCallBackLooperHandler();
}
