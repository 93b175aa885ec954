/*
 * Runs each submitted Runnable on one static cached thread pool shared by all callers; the pool
 * starts threads on demand and reuses idle ones.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Deprecated
public class ExecutorHolder {
    private static ExecutorService executor = Executors.newCachedThreadPool();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void execute(Runnable delayTime) {
        executor.execute(delayTime);
    }

}
