package com.nd.sdp.android.lifecycle.manager;

/**
 * Told when the page (activity or fragment) it is bound to starts, stops and is destroyed; does
 * nothing unless a subclass overrides the steps it needs.
 */
public class DefaultLifecycleTracker {

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
