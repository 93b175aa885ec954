/*
 * Callbacks for swipe phases: reset, prepare, move with offset, release, complete.
 */
package com.nd.sdp.android.ele.swipe.event;

public interface SwipeTrigger {
    void onReset();

    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();
}
