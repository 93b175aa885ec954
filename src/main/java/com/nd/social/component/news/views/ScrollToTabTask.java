/*
 * Scrolls the tab strip of a NewsTabView horizontally so that a given tab is fully in view. It
 * compares the on-screen positions of the tab and the scroll view, so it must run after both have
 * been laid out.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ScrollToTabTask implements Runnable {
    final NewsTabView view;
    final View target;

    ScrollToTabTask(NewsTabView tabView, View tab) {
        super();
        this.view = tabView;
        this.target = tab;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        int[] targetLocation = new int[2];
        this.target.getLocationOnScreen(targetLocation);
        int[] scrollLocation = new int[2];
        this.view.scrollView.getLocationOnScreen(scrollLocation);
        int offset = scrollLocation[0];
        // When the tab's right edge passes the visible width, the strip scrolls right by the
        // overhang. For example, strip at x 0 with width 300 and scrollX 100, and a tab at x 250
        // with width 80, gives 250+80-0-300+100 = 130.
        if(targetLocation[0] + this.target.getWidth() - offset > this.view.scrollView.getWidth()) {
            offset = targetLocation[0] + this.target.getWidth() - offset - this.view.scrollView.getWidth() + this.view.scrollView.getScrollX();
        }
        else {
            // When the tab starts left of the strip, the strip scrolls left by the gap: a tab at x
            // -40, with the strip at 0 and scrollX 100, gives 60. Otherwise the current scrollX is
            // kept.
            if(targetLocation[0] < offset) {
                offset = targetLocation[0] + this.view.scrollView.getScrollX() - offset;
            }
            else {
                offset = this.view.scrollView.getScrollX();
            }
        }

        this.view.scrollView.smoothScrollTo(offset, 0);
    }
}
