/*
 * Fetches a VideoResource through ClientApi.queryVideoV3 for a fixed videoId. Only network
 * produces data in this store.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class VideoQueryStoreV3 extends BaseCourseStore<VideoResource> {

    private String videoId;

    public VideoQueryStoreV3(String videoId) {
        this.videoId = videoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VideoQueryStoreV3 get(String videoId) {
        return new VideoQueryStoreV3(videoId);
    }


    @Override
    public Observable<VideoResource> bind() {
        return null;
    }

    @Override
    public Observable<VideoResource> query() {
        return null;
    }

    @Override
    public Observable<VideoResource> network() {
        // Returns the client's stream as it is, with no save step attached, so results do not
        // reach the local database.
        return getClientApi().queryVideoV3(videoId);
    }

    @Override
    public void saveToDisk(VideoResource data) {

    }
}
