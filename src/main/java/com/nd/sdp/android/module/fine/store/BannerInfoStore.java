/*
 * Keeps recommended banners in the local database and refreshes them from the business API. query
 * reads every stored row. network fetches banners, copies each SDK model into the database model
 * by a JSON round trip, and replaces the stored table with the result before passing it on. get
 * returns a new instance each time and the class holds no fields, so the database is the only
 * shared state.
 */
package com.nd.sdp.android.module.fine.store;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.module.fine.db.model.BannerInfo;
import com.nd.sdp.android.recom.sdk.model.BaseEntry;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class BannerInfoStore extends BaseInfoStore<List<BannerInfo>> {

    private BannerInfoStore() {
    }

    private BaseModelQueriable<BannerInfo> createQueryObj() {
        return new Select().from(BannerInfo.class);
    }


    public static BannerInfoStore get() {
        return new BannerInfoStore();
    }


    @Override
    public Observable<List<BannerInfo>> bind() {
        return null;
    }

    @Override
    public Observable<List<BannerInfo>> query() {
        // Observable.just runs the query at the moment query() is called, on the caller's thread,
        // not when the result is subscribed to.
        return Observable.just(createQueryObj().queryList());
    }

    @Override
    public Observable<List<BannerInfo>> network() {
        return network(0, 20);
    }

    public Observable<List<BannerInfo>> network(int pageIndex, int pageSize) {
        return getClientApi().getRecommendBanners().map(new Func1<BaseEntry<List<com.nd.sdp.android.recom.sdk.model.BannerInfo>>,
                List<BannerInfo>>() {
            @Override
            public List<BannerInfo> call(BaseEntry<List<com.nd.sdp.android.recom.sdk.model.BannerInfo>> listBaseEntry) {
                // getData may be null, which yields an empty list; that empty list then clears the
                // stored banners in saveToDisk.
                List<com.nd.sdp.android.recom.sdk.model.BannerInfo> data = listBaseEntry.getData();
                List<BannerInfo> list = new ArrayList<BannerInfo>();
                if (data != null) {
                    for (com.nd.sdp.android.recom.sdk.model.BannerInfo item : data) {
                        try {
                            // Serializes the SDK banner with the shared Jackson mapper and reads
                            // it back as the database model, so fields carry over by JSON property
                            // name; an item that throws IOException is left out and the loop goes
                            // on.
                            String json =
                                    ObjectMapperUtils.getMapperInstance().writeValueAsString(item);
                            BannerInfo
                                    bannerInfo =
                                    ObjectMapperUtils.getMapperInstance().readValue(json,
                                            BannerInfo.class);
                            list.add(bannerInfo);
                        } catch (IOException e) {
                        }
                    }
                }
                return list;
            }
        }).doOnNext(new Action1<List<BannerInfo>>() {
            @Override
            public void call(List<BannerInfo> bannerInfos) {
                // doOnNext saves before downstream subscribers receive the list, so the database
                // already matches what they see.
                saveToDisk(bannerInfos);
            }
        });
    }

    @Override
    public void saveToDisk(List<BannerInfo> data) {
        // Deleting first means the table holds only the latest fetch; a null or empty list leaves
        // it empty.
        DbflowBrite.deleteAll(BannerInfo.class);
        if (data != null && !data.isEmpty()) {
            DbflowBrite.save(BannerInfo.class, data);
        }
    }


}
