/*
 * Declares the three recommendation GET endpoints as a Retrofit interface, which BaseManager turns
 * into a proxy bound to the configured host. Each call yields an RxJava Observable that performs
 * the request when subscribed. A failed call delivers the BizException from BasicErrorHandler
 * through onError.
 */
package com.nd.sdp.android.recom.sdk.data.api;

import com.nd.sdp.android.recom.sdk.model.BannerInfo;
import com.nd.sdp.android.recom.sdk.model.BaseEntry;
import com.nd.sdp.android.recom.sdk.model.RecommendInfo;
import com.nd.sdp.android.recom.sdk.model.TagInfo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 定义数据接口
 *
 */
public interface BizProtocol {

    /**
     * These paths are appended to the endpoint taken from EleRecomSdkConfig. A null status leaves
     * the query parameter out of the URL entirely.
     */
    String GET_RECOMMEND_TAGS = "/v1/recommend/tags";
    String GET_RECOMMEND_BANNERS = "/v1/recommend/banners";
    /**
     * Unlike tags and banners, the courses response is read as a bare list, not wrapped in
     * BaseEntry.
     */
    String GET_RECOMMEND_COURSES = "/v1/recommend/courses";

    /**
     * 获取推荐课程标签
     * @param status 状态
     * @return List<TagInfo>
     */
    @GET(GET_RECOMMEND_TAGS)
    Observable<BaseEntry<List<TagInfo>>> getRecommendTags(@Query("status") Integer status);

    /**
     * 获取轮播图数据
     * @return List<BannerInfo>
     */
    @GET(GET_RECOMMEND_BANNERS)
    Observable<BaseEntry<List<BannerInfo>>> getRecommendBanners();

    /**
     * 获取推荐课程
     * @param status 状态
     * @return List<RecommendInfo>
     */
    @GET(GET_RECOMMEND_COURSES)
    Observable<List<RecommendInfo>> getRecommendCourses(@Query("status") Integer status);
}
