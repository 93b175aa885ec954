package com.nd.sdp.ele.android.video.core.listener;

/**
 * The player's tool bars being shown or hidden.
 */
public interface OnToolBarListener {

    /**
     * A plugin started using the tool bars, so they must not hide by themselves.
     */
    void onToolBarActionStart();

    /**
     * The plugin is done; the bars may hide again.
     */
    void onToolBarActionEnd();

    /**
     * isVisible is true when the bars were just shown and false when hidden.
     */
    void onToolBarStateChanged(boolean isVisible);
}
