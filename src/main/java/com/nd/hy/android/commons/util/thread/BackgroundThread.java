/*
 * Thread subclass that drops its own priority to Android's background level once it starts. When
 * given a non-empty name, it also names itself with that name plus its thread id.
 */
package com.nd.hy.android.commons.util.thread;

import android.os.Process;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class BackgroundThread extends Thread {

    public BackgroundThread(String name) {
        super();
        initName(name);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BackgroundThread(Runnable target, String name) {
        super(target);
        initName(name);
    }

    private void initName(String name) {
        if (!TextUtils.isEmpty(name)) {
            // Appending getId keeps names distinct when many threads share one prefix, e.g. "io"
            // becomes "io-42". A null or empty name leaves the default thread name.
            setName(name + "-" + getId());
        }
    }

    @Override
    public void run() {
        // Set here rather than in the constructor because setThreadPriority acts on the calling
        // thread, which is this thread only once run executes.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }

}
