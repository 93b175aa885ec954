/*
 * Process-wide singleton that keeps app certificates in a map keyed by name. Writes and reads
 * synchronize on the instance. A name can be set only once, and getICertificate only reads the
 * entry named AppFactoryCertificate.
 */
package com.nd.smartcan.appfactory.delegate;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用证书管理类：按名称保存应用证书
 */
public final class AppICerManager {

    private static final String KEY_APP_FACTORY_CERTIFICATE = "AppFactoryCertificate";

    private static volatile AppICerManager sInstance;

    private final Map<String, IAppCertificate> mCertificates = new HashMap<String, IAppCertificate>();

    private AppICerManager() {
    }

    /**
     * Double-checked lock. sInstance is volatile so other threads see a fully built instance.
     */
    public static AppICerManager instance() {
        if (sInstance == null) {
            synchronized (AppICerManager.class) {
                if (sInstance == null) {
                    sInstance = new AppICerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存证书，同一名称只保存第一次设置的证书
     */
    public synchronized boolean setICertificate(String who, IAppCertificate certificate) {
        // Rejects an empty name, a null certificate or a name already used, so the first
        // certificate for a name wins and cannot be replaced.
        if (TextUtils.isEmpty(who) || certificate == null || mCertificates.containsKey(who)) {
            return false;
        }
        mCertificates.put(who, certificate);
        return true;
    }

    /**
     * @return 应用工厂的证书，未设置时为 null
     */
    public synchronized IAppCertificate getICertificate() {
        // Certificates stored under other names are kept but never returned here.
        return mCertificates.get(KEY_APP_FACTORY_CERTIFICATE);
    }
}
