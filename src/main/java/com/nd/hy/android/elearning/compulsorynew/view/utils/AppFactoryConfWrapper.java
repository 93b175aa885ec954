package com.nd.hy.android.elearning.compulsorynew.view.utils;

/**
 * Holds what the module read from the app's configuration at init: the service host and whether
 * pages are opened through the new component URIs.
 */
public class AppFactoryConfWrapper {

    private static final AppFactoryConfWrapper INSTANCE = new AppFactoryConfWrapper();

    /**
     * volatile so a value cached on one thread is seen by the others. The host is never null: it
     * is "" until cached, and a null host is stored as "".
     */
    private volatile String mHost = "";
    /**
     * false until cacheNewCmpMode is called.
     */
    private volatile boolean mNewCmpMode;

    private AppFactoryConfWrapper() {
    }

    public static AppFactoryConfWrapper getInstance() {
        return INSTANCE;
    }

    public void cacheHost(String host) {
        mHost = host == null ? "" : host;
    }

    public String getHost() {
        return mHost;
    }

    public void cacheNewCmpMode(boolean newCmpMode) {
        mNewCmpMode = newCmpMode;
    }

    public boolean isNewCmpMode() {
        return mNewCmpMode;
    }
}
