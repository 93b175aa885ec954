/*
 * Lazily creates and caches a single IUCManager. It builds the authentication SDK implementation
 * after useAuthSdk and the account SDK implementation otherwise. The volatile fields and the
 * double-checked lock let concurrent first calls create only one instance. useAuthSdk clears the
 * cache, so the next getUCManager call builds the new implementation.
 */
package com.nd.sdp.uc.sdk;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 提供UC组件当前使用的帐户SDK
 */
public final class UCManagerFactory {
    private static final String TAG = "UCManagerFactory";

    private static volatile boolean sUseAuthSdk = false;
    private static volatile IUCManager sUCManager;

    private UCManagerFactory() {
    }

    /**
     * 改用认证SDK，须在首次{@link #getUCManager()}之前调用
     */
    public static synchronized void useAuthSdk() {
        Logger.i(TAG, "use auth sdk");
        sUseAuthSdk = true;
        sUCManager = null;
    }

    public static boolean isAuthSdk() {
        return sUseAuthSdk;
    }

    public static IUCManager getUCManager() {
        if (sUCManager == null) {
            synchronized (UCManagerFactory.class) {
                if (sUCManager == null) {
                    sUCManager = sUseAuthSdk ? new AuthUCManagerImpl() : new AccountUCManagerImpl();
                }
            }
        }
        return sUCManager;
    }
}
