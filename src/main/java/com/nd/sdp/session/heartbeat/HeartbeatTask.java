/*
 * Runnable that runs one idle check on its handler each time it executes; the connection schedules
 * it at a fixed one-second rate.
 */
package com.nd.sdp.session.heartbeat;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

public class HeartbeatTask implements Runnable {

    private static final String TAG = HeartbeatTask.class.getSimpleName();

    @NonNull private HeartbeatHandler heartbeatHandler;

    /**
     * A null handler is rejected here, so run never dereferences null.
     */
    public HeartbeatTask(@NonNull HeartbeatHandler heartbeatHandler) {
        this.heartbeatHandler = heartbeatHandler;
        if (this.heartbeatHandler == null) {
            throw new IllegalArgumentException("Null TrantorHeartbeatManager");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        heartbeatHandler.checkIdle();
    }
}
