package com.nd.smartcan.frame.util;

import android.app.Application;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

/**
 * Connects the data layer (local database, cache proxies, pending requests) to the application.
 */
public final class DataLayerAdapter {
    private static final String TAG = "DataLayerAdapter";
    private static Application sApp;

    private DataLayerAdapter() {
    }

    /**
     * Hands the application to the data layer; a second call with the same application does
     * nothing.
     */
    public static synchronized void init(Application app) {
        // Null is ignored, and the same instance again skips the data-layer setup. A different
        // application replaces the stored one and sets the data layer up again.
        if (app == null || app == sApp) {
            return;
        }
        sApp = app;
        SdkManager.sharedManager().setApp(app);
        Logger.i(TAG, "data layer initialised");
    }

    /**
     * Forgets the application, so that the next {@link #init} connects the data layer again.
     */
    public static synchronized void release() {
        // Only the stored reference is cleared, so a later init with the same application no
        // longer returns early.
        sApp = null;
        Logger.i(TAG, "data layer released");
    }
}
