/*
 * Background loop behind startAnimation(int). It sleeps 100 ms, adds 100 to elapsed and posts a
 * move step carrying the remaining milliseconds, until the duration is used up or the view's
 * mMovingFlag is cleared. It then clears the flag and posts the end message; a 1000 ms run posts
 * ten steps, with 900 down to 0.
 */
package com.nd.module_collections.ui.widget.recorder;

import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

class DurationMoveRunnable implements Runnable {
    int elapsed;
    final CirculateBackgroundView view;
    final int duration;

    DurationMoveRunnable(CirculateBackgroundView view, int duration) {
        this.view = view;
        this.duration = duration;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        while (elapsed < duration && view.mMovingFlag) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            elapsed += 100;

            Message msg = Message.obtain();
            msg.what = 1; // MSG_MOVE
            msg.arg1 = duration - elapsed;//剩余的时间
            view.mHandler.sendMessage(msg);
        }
        // Reached by timeout or by endAnimation; either way the end message is posted.
        view.mMovingFlag = false;
        view.mHandler.sendEmptyMessage(2); // MSG_END_MOVE
    }
}
