/*
 * Declares the remote calls that Retrofit turns into HTTP requests, each returning an rx
 * Observable that emits the parsed response body. The v5 and v3 video queries send the id in the
 * query string, while the v2 cloud calls post it as a form field.
 */
package com.nd.hy.android.ele.platform.data.client;

import com.nd.hy.android.ele.platform.data.model.DocumentResource;
import com.nd.hy.android.ele.platform.data.model.VideoDocRelation;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.model.VideoWord;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {

    /**
     * Parameter names differ by API version: v5 and v2 endpoints use video_id, while v3 endpoints
     * use videoId, so the constant must match the path it is used with.
     */
    String FIELD_DOCUMENT_ID = "documentId";
    String FIELD_VIDEO_ID = "video_id";
    String V3_FIELD_VIDEO_ID = "videoId";

    @GET("/v5/resource/videos/querys")
    Observable<VideoResource> queryVideo(@Query(FIELD_VIDEO_ID) String videoId);

    @GET("/v5/resource/videos/queryurls")
    Observable<List<VideoFileUrl>> queryVideoUrl(@Query(FIELD_VIDEO_ID) String videoId);

    /**
     * This is the same lookup as queryVideoUrl, but against the v3 path with the videoId
     * parameter; both return a list of file URLs.
     */
    @GET("/v3/resource/video/queryurl")
    Observable<List<VideoFileUrl>> queryVideoUrlV3(@Query(V3_FIELD_VIDEO_ID) String videoId);

    @GET("/v3/resource/video/query")
    Observable<VideoResource> queryVideoV3(@Query(V3_FIELD_VIDEO_ID) String videoId);

    /**
     * FormUrlEncoded is required for the Field parameter, so the document id travels in the POST
     * body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("/v2/cloud/document/query")
    Observable<DocumentResource> queryDocument(@Field(FIELD_DOCUMENT_ID) String documentId);

    @FormUrlEncoded
    @POST("/v2/cloud/video/document")
    Observable<VideoDocRelation> queryVideoRelatedDoc(@Field(FIELD_VIDEO_ID) String videoId);

    @FormUrlEncoded
    @POST("/v2/cloud/video/word")
    Observable<VideoWord> queryVideoWord(@Field(FIELD_VIDEO_ID) String videoId);

}
