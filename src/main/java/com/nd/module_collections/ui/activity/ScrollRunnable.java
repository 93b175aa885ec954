/*
 * Scrolls the tag screen to the bottom after layout, but only when a line change has asked for it.
 */
package com.nd.module_collections.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

class ScrollRunnable implements Runnable {
    final ScrollLayoutListener layoutListener;

    ScrollRunnable(ScrollLayoutListener scrolllayoutlistener) {
        layoutListener = scrolllayoutlistener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // The flag is cleared after scrolling, so later layout passes do nothing until
        // TagLineChangeListener sets it again.
        if (layoutListener.activity.needScrollToBottom) {
            // Calls fullScroll with the direction value 130.
            layoutListener.activity.scrollView.fullScroll(130);
            layoutListener.activity.needScrollToBottom = false;
        }
    }
}
