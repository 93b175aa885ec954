package com.nd.sdp.android.webstorm.intf;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks coming faster than MIN_INTERVAL after the last one, so a
 * double tap does not run the action twice.
 */
public abstract class OnRepeatClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;

    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        // Time since boot, so changing the wall clock cannot block or release clicks.
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_INTERVAL) {
            return;
        }
        // A dropped click does not move the timer, so steady fast tapping still passes once every
        // 500 ms.
        mLastClickTime = now;
        onNormalClick(v);
    }

    public abstract void onNormalClick(View v);
}
