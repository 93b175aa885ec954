/*
 * Touch listener for the goods list screen. It switches the pull-to-refresh layout off while a
 * finger moves, and back on when the finger lifts or the gesture is cancelled.
 */
package com.nd.android.store.view.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SwipeRefreshTouchListener implements View.OnTouchListener {
    final NewStoreGoodsListActivity activity;

    SwipeRefreshTouchListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // UP has no break, so it falls through to CANCEL, and both re-enable the layout.
            case MotionEvent.ACTION_UP:
                // 手指离开屏幕时
            case MotionEvent.ACTION_CANCEL:
                // 有个地方会拦截事件
                activity.mSrLayout.setEnabled(true);
                break;
            case MotionEvent.ACTION_DOWN:
                // 手指按下屏幕时
                break;
            case MotionEvent.ACTION_MOVE:
                activity.mSrLayout.setEnabled(false);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still handles the touch
        // as usual.
        return false;
    }
}
