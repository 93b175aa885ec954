/*
 * Callback that reports whether a load succeeded, came back empty, or failed.
 */
package com.nd.sdp.android.module.fine.callback;

public interface OnLoadListener {
    void onLoadSuccess();

    void onLoadEmpty();

    void onLoadFail();
}
