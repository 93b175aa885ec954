/*
 * Declares one no-argument onRefresh callback, for an implementer to react when a refresh is
 * triggered.
 */
package com.nd.sdp.android.ele.swipe.event;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
