/*
 * Keeps the goods list's pull-to-refresh layout from reacting while the user drags the advert
 * banner. A move disables the layout, and a release or a cancelled touch enables it again.
 */
package com.nd.android.store.view.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nd.android.social.advert.ui.AdvertView;
import com.nd.sdp.imapp.fix.Hack;

class AdvertTouchListener implements AdvertView.OnViewPagerTouchListener {
    final NewStoreGoodsListActivity activity;

    AdvertTouchListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void OnTouchDown(View v, MotionEvent event) {

    }

    @Override
    public void OnTouchMove(View v, MotionEvent event) {
        // This runs on every move event, not just the first, so the layout stays disabled for the
        // whole drag.
        activity.mSrLayout.setEnabled(false);
    }

    @Override
    public void OnTouchUp(View v, MotionEvent event) {
        activity.mSrLayout.setEnabled(true);
    }

    /**
     * A cancel is treated like a release so the layout is not left disabled when the gesture ends
     * abnormally.
     */
    @Override
    public void OnTouchCancel(View v, MotionEvent event) {
        activity.mSrLayout.setEnabled(true);
    }
}
