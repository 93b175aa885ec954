// Stand-in for the Tencent X5 web SDK (com.tencent.smtt.sdk), not the original library.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Writes cookies through to storage; the platform store this stand-in uses does so by itself.
 */
public class CookieSyncManager {

    private static CookieSyncManager sInstance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CookieSyncManager();
        }
        return sInstance;
    }

    public static synchronized CookieSyncManager getInstance() {
        return createInstance(null);
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
