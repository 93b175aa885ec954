package com.nd.sdp.parentreport.today;

/**
 * The today report module: the id of the component it runs in (its error texts are scoped to it).
 */
public final class Today {

    private static volatile Today sInstance;

    private String mComponentId;

    private Today() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static Today instance() {
        if (sInstance == null) {
            synchronized (Today.class) {
                if (sInstance == null) {
                    sInstance = new Today();
                }
            }
        }
        return sInstance;
    }

    public String getComponentId() {
        return mComponentId;
    }

    /**
     * Set before the error provider is first used.
     */
    public void setComponentId(String componentId) {
        // The value is null until TodayComponent's constructor sets it.
        mComponentId = componentId;
    }
}
