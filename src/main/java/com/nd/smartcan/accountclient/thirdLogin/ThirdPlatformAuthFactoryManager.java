/*
 * Keeps a process-wide registry that maps a platform type string to the IThirdPlatformAuthFactory
 * that builds its login handler. Lookups and registrations are synchronized on the single
 * instance. Empty types and null factories are rejected before the map is touched.
 */
package com.nd.smartcan.accountclient.thirdLogin;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 按平台类型保存第三方登录工厂，未注册的平台返回null
 */
public final class ThirdPlatformAuthFactoryManager {
    private static final String TAG = "ThirdPlatformAuthFactoryManager";

    /**
     * volatile so that the double-checked getInstance sees a fully constructed instance without
     * taking the lock on every call.
     */
    private static volatile ThirdPlatformAuthFactoryManager sInstance;

    private final Map<String, IThirdPlatformAuthFactory> mFactoryMap = new HashMap<String, IThirdPlatformAuthFactory>();

    private ThirdPlatformAuthFactoryManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the first caller, or callers racing it, take the class lock; the second null check
     * inside stops two threads from each creating an instance.
     */
    public static ThirdPlatformAuthFactoryManager getInstance() {
        if (sInstance == null) {
            synchronized (ThirdPlatformAuthFactoryManager.class) {
                if (sInstance == null) {
                    sInstance = new ThirdPlatformAuthFactoryManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取平台对应的工厂
     *
     * @param platformType 平台类型
     * @return 工厂，未注册时为null
     */
    public synchronized IThirdPlatformAuthFactory getFactory(String platformType) {
        // An empty or null type short-circuits to null, the same result as an unregistered type.
        if (TextUtils.isEmpty(platformType)) {
            return null;
        }
        return mFactoryMap.get(platformType);
    }

    /**
     * 注册平台工厂，同一平台后注册的覆盖先注册的
     */
    public synchronized void setFactory(String platformType, IThirdPlatformAuthFactory factory) {
        // Invalid input is logged and dropped, leaving any existing registration for that type in
        // place.
        if (TextUtils.isEmpty(platformType) || factory == null) {
            Logger.e(TAG, "platformType or factory is null, ignored");
            return;
        }
        mFactoryMap.put(platformType, factory);
    }
}
