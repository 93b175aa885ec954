/*
 * Enum singleton that lazily creates one NewsSearchServiceImpl and hands that same object to every
 * caller.
 */
package com.nd.social.newssdk;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.newssdk.service.NewsSearchService;
import com.nd.social.newssdk.service.impl.NewsSearchServiceImpl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 服务工厂
 */
public enum NewsServiceFactory {

    INSTANCE;

    private final AtomicBoolean mNewsFlag = new AtomicBoolean();

    private NewsSearchService mNewsService;

    NewsServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Checks once outside the lock and again inside, so concurrent first calls still create a
     * single instance; mNewsFlag serves only as the lock object.
     */
    public NewsSearchService getNewsService() {
        if (mNewsService == null) {
            synchronized (mNewsFlag) {
                if (mNewsService == null) {
                    mNewsService = new NewsSearchServiceImpl();
                }
            }
        }
        return mNewsService;
    }
}
