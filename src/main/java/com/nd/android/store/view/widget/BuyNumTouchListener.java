/*
 * Watches touches on the counter's plus button. At the ceiling it consumes every event and shows
 * the counter's hint toast when the finger lifts. Otherwise it swaps between the pressed and
 * normal images and lets the event through, so the click handler still runs.
 */
package com.nd.android.store.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class BuyNumTouchListener implements View.OnTouchListener {
    final BuyNumCounter counter;

    BuyNumTouchListener(BuyNumCounter counter) {
        this.counter = counter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isConsumed=false;
        if(!counter.mCanAdd){
            if(event.getAction()==MotionEvent.ACTION_UP){
                ToastUtils.showToast(counter.mToastResId);
            }
            // Returning true keeps the event from the view itself, so no click reaches
            // BuyNumCounter.onClick.
            return true;
        }
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                counter.mAddIv.setImageResource(R.drawable.social_mall_button_plus_pressed);
                isConsumed = false;
                break;
            case MotionEvent.ACTION_UP:
                // Falls through to the default branch; the result stays false in every case.
                counter.mAddIv.setImageResource(R.drawable.social_mall_button_plus_normal);
            default:
                isConsumed=false;
                break;
        }
        return isConsumed;
    }
}
