/*
 * Process-wide holder for the main component's certificate and back-key handler. The instance is
 * created lazily with double-checked locking, and the volatile field makes the published instance
 * visible to other threads; the getters and setters share the instance lock.
 */
package com.nd.component;

import com.nd.smartcan.appfactory.delegate.AppICerManager;
import com.nd.smartcan.appfactory.delegate.IAppCertificate;

/**
 * 主组件的管理类：保存主组件使用的证书与返回键处理
 */
public final class MainComManager {

    private static volatile MainComManager sInstance;

    private ICertificate mCertificate;
    private ICallForKeyCodeBack mCallForKeyCodeBack;

    private MainComManager() {
    }

    public static MainComManager instance() {
        if (sInstance == null) {
            synchronized (MainComManager.class) {
                if (sInstance == null) {
                    sInstance = new MainComManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置证书，只在还没有设置时生效
     */
    public synchronized void setICertificate(ICertificate certificate) {
        // The first non-null certificate wins; later calls are ignored, including once
        // getICertificate has cached the app certificate.
        if (mCertificate == null) {
            mCertificate = certificate;
        }
    }

    /**
     * @return 主组件的证书；没有单独设置时使用应用启动时登记的应用证书，都没有时为 null
     */
    public synchronized ICertificate getICertificate() {
        if (mCertificate == null) {
            final IAppCertificate appCertificate = AppICerManager.instance().getICertificate();
            if (appCertificate != null) {
                // The wrapper is cached, so later calls return the same object, while the key is
                // read from the app certificate on each call.
                mCertificate = new ICertificate() {
                    @Override
                    public String getPublicKey() {
                        return appCertificate.getPublicKey();
                    }
                };
            }
        }
        return mCertificate;
    }

    public synchronized void setCallForKeyCodeBack(ICallForKeyCodeBack callForKeyCodeBack) {
        mCallForKeyCodeBack = callForKeyCodeBack;
    }

    /**
     * @return 注册的返回键处理，没有时为 null
     */
    public synchronized ICallForKeyCodeBack getCallForKeyCodeBack() {
        return mCallForKeyCodeBack;
    }
}
