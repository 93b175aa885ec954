/*
 * Serves one VideoResource, matched by `_id` against videoId, from the video_resource table in
 * ElePlatformDatabase or from the network. bind streams query results through DbflowBrite. query
 * reads the row once each time it is subscribed. network fetches through ClientApi and saves each
 * non-null result with saveToDisk. All three use the same videoId, fixed when the store is built.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.model.VideoResource_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class VideoQueryStore extends BaseCourseStore<VideoResource> {

    private String videoId;

    public VideoQueryStore(String videoId) {
        this.videoId = videoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VideoQueryStore get(String videoId) {
        return new VideoQueryStore(videoId);
    }

    @Override
    public Observable<VideoResource> bind() {
        // The SQL text is built once, when bind is called, from the same `_id` condition that
        // query uses.
        return DbflowBrite.Query.from("ElePlatformDatabase", "video_resource", VideoResource.class)
                .sql(createQueryObj().getQuery()).querySingle();
    }

    @Override
    public Observable<VideoResource> query() {
        // defer postpones the database read until subscription, so each subscriber gets a new read
        // instead of a value captured when query was called.
        return Observable.defer(new Func0<Observable<VideoResource>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<VideoResource> call() {
                // querySingle can return null when no row matches. Observable.just then emits that
                // null rather than completing empty.
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @Override
    public Observable<VideoResource> network() {
        // doOnNext saves each item before it reaches the subscriber, so the row is written by the
        // time the subscriber sees it.
        return getClientApi().queryVideo(videoId)
                .doOnNext(new Action1<VideoResource>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(VideoResource videoResource) {
                        // A null response is not saved and is still passed downstream.
                        if (videoResource != null) {
                            saveToDisk(videoResource);
                        }
                    }
                });
    }

    @Override
    public void saveToDisk(VideoResource data) {
        DbflowBrite.save(data);
    }

    private BaseModelQueriable<VideoResource> createQueryObj() {
        // Filters on `_id` equal to this store's videoId. query uses this condition directly, and
        // bind uses it through getQuery.
        return new Select()
                .from(VideoResource.class)
                .where(VideoResource_Table._id.eq(videoId));
    }
}
