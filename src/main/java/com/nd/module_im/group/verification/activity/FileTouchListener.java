/*
 * Turns touches on the file screen's scroll view into keyboard control. A short touch that barely
 * moves counts as a tap and opens the keyboard on the message input. Any other touch hides the
 * keyboard. The down time and position are kept until the ACTION_UP or ACTION_CANCEL that ends the
 * same gesture.
 */
package com.nd.module_im.group.verification.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class FileTouchListener implements View.OnTouchListener {

    final GroupVerificationReqMsgFileActivity activity;

    FileTouchListener(GroupVerificationReqMsgFileActivity activity){
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private long downTime = 0;

    private float downX;

    private float downY;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap takes at most 500 ms from down to up and drifts under 5 px on each axis.
                // For example, 300 ms with a 3 px move focuses the input, while 600 ms or a 5 px
                // move hides the keyboard. A cancel is judged the same way as an up.
                long current = System.currentTimeMillis();
                long offset = current - downTime;
                int x = (int) Math.abs(motionEvent.getX() - downX);
                int y = (int) Math.abs(motionEvent.getY() - downY);
                Log.d("dev", "time offset:" + offset + " x:" + x + " y:" + y);
                //如果点击事件判定，打开输入框，反之隐藏输入框
                if (offset <= 500 && x < 5 && y < 5) {
                    activity.focusInput();
                    activity.messageInput.requestFocus();
                } else {
                    activity.hideKeyboard();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the scroll view still scrolls.
        return false;
    }
}
