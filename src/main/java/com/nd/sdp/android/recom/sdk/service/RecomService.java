/*
 * Static entry points for the recommendation data: each one asks the BizProtocol returned by
 * BaseManager.getBizApi() for banners, tags or courses and returns that call's Observable
 * unchanged, so request building, threading and error handling come from that protocol and from
 * the subscriber.
 */
package com.nd.sdp.android.recom.sdk.service;

import com.nd.sdp.android.recom.sdk.data.api.BizProtocol;
import com.nd.sdp.android.recom.sdk.data.manager.BaseManager;
import com.nd.sdp.android.recom.sdk.model.BannerInfo;
import com.nd.sdp.android.recom.sdk.model.BaseEntry;
import com.nd.sdp.android.recom.sdk.model.RecommendInfo;
import com.nd.sdp.android.recom.sdk.model.TagInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * Recommend Service
 */
public class RecomService {
    public RecomService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得推荐的banner
     *
     * @return the BannerInfo in observable
     */
    public static Observable<BaseEntry<List<BannerInfo>>> getRecommendBanners() {
        return getClientApi().getRecommendBanners();
    }

    /**
     * 获得推荐的课程标签
     *
     * @param type      标签分类
     */
    public static Observable<BaseEntry<List<TagInfo>>> getRecommendTags(int type) {
        return getClientApi().getRecommendTags(type);
    }

    /**
     * 获得推荐的课程
     *
     * @param  type      课程分类
     */
    public static Observable<List<RecommendInfo>> getRecommendCourses(int type) {
        return getClientApi().getRecommendCourses(type);
    }

    /**
     * Looks up the API on every call instead of caching it, so whatever BaseManager holds at call
     * time is used.
     */
    private static BizProtocol getClientApi() {
        return BaseManager.getBizApi();
    }

}
