/*
 * Holds the trackers of one page and passes start, stop and destroy to each of them. The started
 * and destroyed flags let a late tracker catch up: it gets onStart at once if the page is started,
 * or onDestroy at once if the page is gone.
 */
package com.nd.sdp.android.lifecycle.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The lifecycle of one page, passed on to its trackers. A tracker set after the page was
 * destroyed is destroyed at once.
 */
public class LifecycleManager {

    private final List<DefaultLifecycleTracker> mTrackers = new ArrayList<>();
    private boolean mStarted;
    private boolean mDestroyed;

    /**
     * A null tracker is ignored. A tracker is never added after destroy, so the list stays empty
     * once it has been cleared.
     */
    public synchronized void setTracker(DefaultLifecycleTracker tracker) {
        if (tracker == null) {
            return;
        }
        if (mDestroyed) {
            tracker.onDestroy();
            return;
        }
        mTrackers.add(tracker);
        if (mStarted) {
            tracker.onStart();
        }
    }

    synchronized void onStart() {
        mStarted = true;
        // The loop runs over a copy because the lock is reentrant. A tracker that calls setTracker
        // from its callback would otherwise change the list during iteration and throw
        // ConcurrentModificationException.
        for (DefaultLifecycleTracker tracker : new ArrayList<>(mTrackers)) {
            tracker.onStart();
        }
    }

    synchronized void onStop() {
        mStarted = false;
        for (DefaultLifecycleTracker tracker : new ArrayList<>(mTrackers)) {
            tracker.onStop();
        }
    }

    synchronized void onDestroy() {
        mDestroyed = true;
        for (DefaultLifecycleTracker tracker : new ArrayList<>(mTrackers)) {
            tracker.onDestroy();
        }
        // Cleared after the callbacks, so destroyed trackers are not held.
        mTrackers.clear();
    }
}
