package com.nd.sdp.userinfoview.sdk.internal.di;

/**
 * Holds the user info view SDK's object graph, built the first time it is asked for.
 */
public enum Dagger {
    instance;

    private volatile SDKCmp mSDKCmp;

    public SDKCmp getSDKCmp() {
        // Double-checked locking; volatile lets the second check see a fully built graph.
        if (mSDKCmp == null) {
            synchronized (this) {
                if (mSDKCmp == null) {
                    mSDKCmp = DaggerSDKCmp.builder().dIModule(new DIModule()).build();
                }
            }
        }
        return mSDKCmp;
    }
}
