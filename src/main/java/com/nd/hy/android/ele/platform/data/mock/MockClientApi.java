/*
 * Supplies a ClientApi implementation built on BaseMockData, which receives the Context passed to
 * the constructor. The seven query methods cover video info, video URLs, their V3 variants,
 * documents, related documents and video words. Each one returns null instead of an Observable, so
 * a caller that subscribes to a result must check for null first.
 */
package com.nd.hy.android.ele.platform.data.mock;

import android.content.Context;

import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.hy.android.ele.platform.data.model.DocumentResource;
import com.nd.hy.android.ele.platform.data.model.VideoDocRelation;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.model.VideoWord;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.Query;

import rx.Observable;

public class MockClientApi extends BaseMockData implements ClientApi {

    /**
     * Passes the Context up to BaseMockData; the query methods below never read it.
     */
    public MockClientApi(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The annotations repeat the ClientApi parameter names; the body ignores id.
     */
    @Override
    public Observable<VideoResource> queryVideo(@Query("video_id") String id) {
        return null;
    }

    @Override
    public Observable<List<VideoFileUrl>> queryVideoUrl(@Query("video_id") String id) {
        return null;
    }

    @Override
    public Observable<VideoResource> queryVideoV3(@Query("videoId") String id) {
        return null;
    }

    @Override
    public Observable<List<VideoFileUrl>> queryVideoUrlV3(@Query("videoId") String id) {
        return null;
    }

    @Override
    public Observable<DocumentResource> queryDocument(@Field("documentId") String id) {
        return null;
    }

    @Override
    public Observable<VideoDocRelation> queryVideoRelatedDoc(@Field("video_id") String videoId) {
        return null;
    }

    @Override
    public Observable<VideoWord> queryVideoWord(@Field("video_id") String videoId) {
        return null;
    }
}
