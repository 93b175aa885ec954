package com.nd.android.flower.listener;

/**
 * Implementations are called once per result with the type, user id and message given to
 * dispatchResult.
 */
public interface ResultListener {

    /**
     * Result callback.
     * @param type Result type.
     * @param uid User id.
     * @param msg Result message.
     */
    void onResult(int type, long uid, String msg);
}
