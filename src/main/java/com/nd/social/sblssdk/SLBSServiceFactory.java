/*
 * Enum singleton that lazily creates one SLBSService and one ConfigService on first request, then
 * returns those same instances on every later call.
 */
package com.nd.social.sblssdk;

import com.nd.social.sblssdk.service.IConfigService;
import com.nd.social.sblssdk.service.ISLBSService;
import com.nd.social.sblssdk.service.impl.ConfigService;
import com.nd.social.sblssdk.service.impl.SLBSService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SLBS服务提供方的工厂类
 */
public enum SLBSServiceFactory {

    INSTANCE;

    private ISLBSService mSLBSService;
    private IConfigService mConfigService;

    /**
     * Serve only as lock objects for the two getters; their boolean values are never read or
     * changed.
     */
    private final AtomicBoolean mSLBSFlag = new AtomicBoolean();
    private final AtomicBoolean mConfigFlag = new AtomicBoolean();

    /**
     * 获取SLBS服务提供方
     *
     * @return ISLBSService实例
     */
    public ISLBSService getLBSService() {
        // The outer null check skips locking once the service is built. The second check inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (mSLBSService == null) {
            synchronized (mSLBSFlag) {
                if (mSLBSService == null) {
                    mSLBSService = new SLBSService();
                }
            }
        }
        return mSLBSService;
    }

    /**
     * 获取SLBS配置提供方
     *
     * @return IConfigService实例
     */
    public IConfigService getConfigService() {
        if (mConfigService == null) {
            synchronized (mConfigFlag) {
                if (mConfigService == null) {
                    mConfigService = new ConfigService();
                }
            }
        }
        return mConfigService;
    }

}
