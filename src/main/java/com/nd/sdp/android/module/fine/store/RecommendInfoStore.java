/*
 * Caches recommended course sections in the local database and refreshes them from the business
 * API. network asks the API for a pageStatus and converts each returned SDK item into the database
 * model by a JSON round trip. It saves the batch before emitting it. saveToDisk wipes the table,
 * then fills in the project id and custom type on each row before writing.
 */
package com.nd.sdp.android.module.fine.store;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class RecommendInfoStore extends BaseInfoStore<List<RecommendInfo>> {

    private RecommendInfoStore() {
    }

    private BaseModelQueriable<RecommendInfo> createQueryObj() {
        return new Select().from(RecommendInfo.class);
    }


    public static RecommendInfoStore get() {
        return new RecommendInfoStore();
    }

    @Override
    public Observable<List<RecommendInfo>> bind() {
        return null;
    }

    @Override
    public Observable<List<RecommendInfo>> query() {
        // The stored rows are read when query() is called; subscribing later does not run the
        // query again.
        return Observable.just(createQueryObj().queryList());
    }

    @Override
    public Observable<List<RecommendInfo>> network() {
        // The default fetch uses pageStatus 1.
        return network(1,0, 20);
    }

    public Observable<List<RecommendInfo>> network(int pageStatus, int pageIndex, int pageSize) {
        // This API emits the list directly, with no BaseEntry wrapper to unwrap, unlike the banner
        // and tag calls.
        return getClientApi().getRecommendCourses(pageStatus).map(new Func1<List<com.nd.sdp.android.recom.sdk.model.RecommendInfo>, List<RecommendInfo>>() {
            @Override
            public List<RecommendInfo> call(List<com.nd.sdp.android.recom.sdk.model.RecommendInfo> recommendInfos) {
                List<RecommendInfo> list = new ArrayList<RecommendInfo>();
                // A null list from the API becomes an empty list, which saveToDisk turns into an
                // empty table.
                if (recommendInfos != null) {
                    for (com.nd.sdp.android.recom.sdk.model.RecommendInfo item : recommendInfos) {
                        try {
                            // Copies the SDK item into the database model through the shared
                            // Jackson mapper, matching fields by JSON property name; items that
                            // throw IOException are dropped and the rest still convert.
                            String json =
                                    ObjectMapperUtils.getMapperInstance().writeValueAsString(item);
                            RecommendInfo
                                    recommendInfo =
                                    ObjectMapperUtils.getMapperInstance().readValue(json,
                                            RecommendInfo.class);
                            list.add(recommendInfo);
                        } catch (IOException e) {
                        }
                    }
                }
                return list;
            }
        }).doOnNext(new Action1<List<RecommendInfo>>() {
            @Override
            public void call(List<RecommendInfo> recommendInfos) {
                // Runs before subscribers get the list, so the saved rows already include the
                // fields that saveToDisk fills in.
                saveToDisk(recommendInfos);
            }
        });
    }

    @Override
    public void saveToDisk(List<RecommendInfo> data) {
        // Runs before the null check, so a null or empty list still clears every stored row.
        DbflowBrite.deleteAll(RecommendInfo.class);

       if(data != null && !data.isEmpty()){
           // Every item needs a non-null recommend config and content list, otherwise this loop
           // throws, and by then the old rows are already deleted.
           for (RecommendInfo info : data) {
               String type = info.getRecommendConfig().getCustomType();
               // The project id comes from the config id, and the section's custom type is copied
               // onto every content entry, so each content row stores the same type as its
               // section.
               info.setProjectId(info.getRecommendConfig().getId());
               for (RecommendContent content : info.getRecommendContentList()) {
                   content.setCustomType(type);
               }

           }
           // Saves the whole batch only after every item has been prepared, so the filled-in
           // fields are written together with the rows.
           DbflowBrite.save(RecommendInfo.class, data);
       }

    }
}
