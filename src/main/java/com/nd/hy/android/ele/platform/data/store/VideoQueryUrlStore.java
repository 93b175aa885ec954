/*
 * Serves the list of VideoFileUrl rows for one videoId, from the video_url table in
 * ElePlatformDatabase or from the network. bind streams the query results through DbflowBrite.
 * query reads the list once each time it is subscribed. network fetches through ClientApi and
 * replaces the stored rows for this video with each non-null response. Rows are tied to the video
 * only by their video_id column, which saveToDisk sets.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class VideoQueryUrlStore extends BaseCourseStore<List<VideoFileUrl>> {

    private String videoId;

    public VideoQueryUrlStore(String videoId) {
        this.videoId = videoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VideoQueryUrlStore get(String videoId) {
        return new VideoQueryUrlStore(videoId);
    }

    @Override
    public Observable<List<VideoFileUrl>> bind() {
        // queryModels emits the whole list of matching rows rather than a single row.
        return DbflowBrite.Query.from("ElePlatformDatabase", "video_url", VideoFileUrl.class)
                .sql(createQueryObj().getQuery()).queryModels();
    }

    @Override
    public Observable<List<VideoFileUrl>> query() {
        return Observable.defer(new Func0<Observable<List<VideoFileUrl>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<VideoFileUrl>> call() {
                // Runs at each subscription. With no matching rows the result depends on DBFlow's
                // queryList, and this code adds no null check.
                return Observable.just(createQueryObj().queryList());
            }
        });
    }

    @Override
    public Observable<List<VideoFileUrl>> network() {
        return getClientApi().queryVideoUrl(videoId)
                .doOnNext(new Action1<List<VideoFileUrl>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<VideoFileUrl> videoFileUrls) {
                        // A null response leaves the stored rows untouched. An empty list passes
                        // this check, and saveToDisk then deletes every row for this video.
                        if (videoFileUrls != null) {
                            saveToDisk(videoFileUrls);
                        }
                    }
                });
    }

    @Override
    public void saveToDisk(List<VideoFileUrl> data) {
        // Deletes the old rows for this video before inserting, so the stored set matches the
        // latest response. With three rows stored and two returned, two remain.
        SQLite.delete(VideoFileUrl.class).where(VideoFileUrl_Table.video_id.eq(videoId)).query();

        for (VideoFileUrl videoFileUrl : data) {
            // Stamps each row with this store's videoId so the video_id filter in createQueryObj
            // finds it, whatever the response carried in that field.
            videoFileUrl.setVideoId(videoId);
            videoFileUrl.save();
        }
    }

    private BaseModelQueriable<VideoFileUrl> createQueryObj() {
        // Filters on video_id rather than a primary key, so any number of rows can match one
        // video.
        return new Select()
                .from(VideoFileUrl.class)
                .where(VideoFileUrl_Table.video_id.eq(videoId));
    }
}
