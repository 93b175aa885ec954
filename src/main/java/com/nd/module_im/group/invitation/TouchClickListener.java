/*
 * Tells a tap from a press or drag on the edit screen. A short, still touch focuses the input;
 * anything longer or moved hides the emotion panel and the keyboard.
 */
package com.nd.module_im.group.invitation;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class TouchClickListener implements View.OnTouchListener {

    final GroupInvitationEditActivity activity;
    private long downTime = 0;
    private float downX, downY;

    TouchClickListener(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long time = System.currentTimeMillis() - downTime;
                int xOffset = (int) Math.abs(event.getX() - downX);
                int yOffset = (int) Math.abs(event.getY() - downY);
                // A tap means at most 500 ms and under 5 px on each axis. For example, 300 ms with
                // a 6 px x shift counts as a drag. CANCEL is judged the same way as UP.
                if (time > 500 || xOffset >= 5 || yOffset >= 5) {
                    activity.hideEmotionPanel();
                    activity.hideKeyboard();
                } else {
                    activity.focusInput();
                }

                break;
            default:
                break;
        }
        // Returning false never consumes the event, so the view's own touch handling still runs.
        return false;
    }
}
