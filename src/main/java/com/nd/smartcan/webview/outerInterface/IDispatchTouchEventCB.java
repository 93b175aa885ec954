package com.nd.smartcan.webview.outerInterface;

import android.view.MotionEvent;

/**
 * Sees every touch event after the web view has handled it and decides the final result.
 */
public interface IDispatchTouchEventCB {

    /**
     * @param ev            the event
     * @param isSuperReturn what the web view itself returned for it
     * @return the result handed back to the view's parent
     */
    boolean dispatchTouchEvent(MotionEvent ev, boolean isSuperReturn);
}
