/*
 * Deferred task that scrolls the image detail view back to the top through the fragment, and does
 * nothing when the scroll position is already 0 or less.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

class ScrollToTopRunnable implements Runnable {
    final GoodsImgDetailFragment fragment;

    ScrollToTopRunnable(GoodsImgDetailFragment goodsimgdetailfragment) {
        fragment = goodsimgdetailfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run()
    {
        int i = fragment.mImgDetailWv.getScrollY();
        if(i > 0)
            fragment.goToTop();
    }
}
