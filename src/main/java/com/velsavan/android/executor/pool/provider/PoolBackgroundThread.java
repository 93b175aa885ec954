/*
 * Thread that drops itself to background priority when it starts. It keeps the name it was created
 * with, so a later rename can be detected.
 */
package com.velsavan.android.executor.pool.provider;

import android.os.Process;

class PoolBackgroundThread extends Thread {
    private String mHoldName;

    public String getHoldName() {
        return mHoldName;
    }

    public PoolBackgroundThread(Runnable target, String name) {
        super(target, name);
        mHoldName = name;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
