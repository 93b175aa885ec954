/*
 * Background loop behind startAnimation(). Every 100 ms it posts an untimed move step carrying the
 * elapsed milliseconds, until mMovingFlag is cleared, then posts the end message. After ten ticks
 * arg1 is 1000, which the handler reports as 1 second.
 */
package com.nd.module_collections.ui.widget.recorder;

import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

class TimedMoveRunnable implements Runnable {
    int elapsed;
    final CirculateBackgroundView view;

    TimedMoveRunnable(CirculateBackgroundView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        while (view.mMovingFlag) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            elapsed += 100;

            Message msg = Message.obtain();
            msg.what = 3; // MSG_MOVE_WITHOUT_DURATION
            msg.arg1 = elapsed;
            view.mHandler.sendMessage(msg);
        }
        view.mMovingFlag = false;
        view.mHandler.sendEmptyMessage(2); // MSG_END_MOVE
    }
}
