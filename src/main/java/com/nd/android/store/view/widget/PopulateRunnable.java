/*
 * A Runnable that puts a VerticalViewPager back into scroll state 0 and then calls its populate,
 * in that order.
 */
package com.nd.android.store.view.widget;

import com.nd.sdp.imapp.fix.Hack;

class PopulateRunnable implements Runnable {
    final VerticalViewPager pager;

    PopulateRunnable(VerticalViewPager pager) {
        this.pager = pager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // back to the idle scroll state
        pager.setScrollState(0);
        pager.populate();
    }
}
