/*
 * Process-wide holder for the component id, created lazily with double-checked locking.
 * PerformanceComponent writes the id, and PerformanceModule reads it when building the error
 * handler.
 */
package com.nd.sdp.appraise.performance;

import com.nd.sdp.imapp.fix.Hack;

public final class Performance {

    private String mComponentId;

    public String getComponentId() {
        return mComponentId;
    }

    public void setComponentId(String componentId) {
        mComponentId = componentId;
    }

    /**
     * volatile lets the unsynchronized first null check see a fully built instance published by
     * another thread.
     */
    private volatile static Performance sInstance;

    private Performance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Performance instance() {
        if (sInstance == null) {
            synchronized (Performance.class) {
                if (sInstance == null) {
                    sInstance = new Performance();
                }
            }
        }

        return sInstance;
    }
}
