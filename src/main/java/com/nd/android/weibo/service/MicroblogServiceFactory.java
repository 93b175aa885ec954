/*
 * Hands out one lazily created instance of each microblog service interface through the enum
 * constant INSTANCE. Each getter checks its own field and builds the matching implementation from
 * the impl package when that field is still null, then returns the stored object. The six fields
 * are independent, so getting one service never creates another. The timeline, microblog, user and
 * friendship getters are synchronized on the enum constant, so concurrent first calls to them
 * build a single instance.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.service.impl.MicroblogFriendshipService;
import com.nd.android.weibo.service.impl.MicroblogHotService;
import com.nd.android.weibo.service.impl.MicroblogSearchService;
import com.nd.android.weibo.service.impl.MicroblogService;
import com.nd.android.weibo.service.impl.MicroblogTimeLineService;
import com.nd.android.weibo.service.impl.MicroblogUserService;
import com.nd.sdp.imapp.fix.Hack;

public enum MicroblogServiceFactory {
    /**
     * The only constant, so every caller reaches the same set of cached services through
     * MicroblogServiceFactory.INSTANCE for as long as the enum class stays loaded.
     */
    INSTANCE;

    // 微博Service
    private IMicroblogService mMicroBlogService;
    // 用户Service
    private IMicroblogUserService mMicroblogUserService;
    // 微博 微博时间线Service
    private IMicroblogTimeLineService mMBTimeLineService;
    // 用户关系Service
    private IMicroblogFriendshipService mMicroblogFriendshipService;
    // 热微博服务
    private IMicroblogHotService mMicroblogHotService;
    // 搜索服务
    private IMicroblogSearchService mMicroblogSearchService;

    MicroblogServiceFactory() {
        // Never true; keeps a reference to Hack for the hotfix framework
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The lock on INSTANCE makes the null check and the assignment one step, so two threads cannot
     * each create a timeline service.
     */
    public synchronized IMicroblogTimeLineService getMicroblogTimeLineService() {
        if (mMBTimeLineService == null) {
            mMBTimeLineService = new MicroblogTimeLineService();
        }
        return mMBTimeLineService;
    }

    public synchronized IMicroblogService getMicroblogService() {
        if (mMicroBlogService == null) {
            mMicroBlogService = new MicroblogService();
        }
        return mMicroBlogService;
    }

    public synchronized IMicroblogUserService getMicroblogUserService() {
        if (mMicroblogUserService == null) {
            mMicroblogUserService = new MicroblogUserService();
        }
        return mMicroblogUserService;
    }

    public synchronized IMicroblogFriendshipService getMicroblogFriendshipService() {
        if (mMicroblogFriendshipService == null) {
            mMicroblogFriendshipService = new MicroblogFriendshipService();
        }
        return mMicroblogFriendshipService;
    }

    public IMicroblogHotService getMicroblogHotService() {
        if (mMicroblogHotService == null) {
            mMicroblogHotService = new MicroblogHotService();
        }
        return mMicroblogHotService;
    }

    /**
     * Creates the search service on the first call that finds the field null and returns the
     * stored object after that.
     */
    public IMicroblogSearchService getMicroblogSearchService() {
        if (mMicroblogSearchService == null) {
            mMicroblogSearchService = new MicroblogSearchService();
        }
        return mMicroblogSearchService;
    }

}
