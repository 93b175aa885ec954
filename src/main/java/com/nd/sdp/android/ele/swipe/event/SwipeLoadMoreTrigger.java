/*
 * Declares one no-argument onLoadMore callback, for an implementer to react when loading more is
 * triggered.
 */
package com.nd.sdp.android.ele.swipe.event;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
