package com.nd.sdp.android.uc.client;

/**
 * Receives the text of each logged HTTP exchange.
 */
public interface HttpLogListener {

    /**
     * The listener only receives text. Which exchanges are logged is decided by the client that
     * calls it.
     */
    void onHttpLog(String log);
}
