package com.nd.sdp.android.ele.state.view;

/**
 * Called when the user asks to load again from the load-fail page.
 */
public interface RetryListener {
    /**
     * Called on the main thread, from the fail page's click listener.
     */
    void onRetry();
}
