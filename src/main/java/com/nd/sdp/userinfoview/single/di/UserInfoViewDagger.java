package com.nd.sdp.userinfoview.single.di;

/**
 * Holds the object graph of the single user info view, built the first time it is asked for.
 */
public enum UserInfoViewDagger {
    instance;

    /**
     * volatile so that the double-checked lock publishes a fully built graph to other threads.
     */
    private volatile UserInfoViewCmp mUserInfoViewCmp;

    public UserInfoViewCmp getUserInfoViewCmp() {
        // Only the first caller builds the graph under the lock. Later callers return without
        // locking.
        if (mUserInfoViewCmp == null) {
            synchronized (this) {
                if (mUserInfoViewCmp == null) {
                    mUserInfoViewCmp = DaggerUserInfoViewCmp.create();
                }
            }
        }
        return mUserInfoViewCmp;
    }
}
