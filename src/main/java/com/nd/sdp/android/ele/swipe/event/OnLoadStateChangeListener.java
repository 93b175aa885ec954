/*
 * Three no-argument callbacks, one for each of the loading, finished and failed states.
 */
package com.nd.sdp.android.ele.swipe.event;

public interface OnLoadStateChangeListener {
    void onLoading();

    void onLoadFinish();

    void onLoadFail();
}
