/*
 * Caches recommendation tags in the local database and refreshes them from the business API.
 * network requests tags for a pageStatus and unwraps the BaseEntry data. It converts each SDK tag
 * into the database model by a JSON round trip and stores the list before emitting it. query
 * returns whatever rows are stored when it is called.
 */
package com.nd.sdp.android.module.fine.store;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.module.fine.db.model.TagInfo;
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

public class TagInfoStore extends BaseInfoStore<List<TagInfo>> {

    private TagInfoStore() {
    }

    private BaseModelQueriable<TagInfo> createQueryObj() {
        return new Select().from(TagInfo.class);
    }


    public static TagInfoStore get() {
        return new TagInfoStore();
    }


    @Override
    public Observable<List<TagInfo>> bind() {
        return null;
    }

    @Override
    public Observable<List<TagInfo>> query() {
        return Observable.just(createQueryObj().queryList());
    }

    @Override
    public Observable<List<TagInfo>> network() {
        // The default fetch uses pageStatus 1.
        return network(1,0, 20);
    }

    public Observable<List<TagInfo>> network(int pageStatus, int pageIndex, int pageSize){
        return getClientApi().getRecommendTags(pageStatus).map(new Func1<BaseEntry<List<com.nd.sdp.android.recom.sdk.model.TagInfo>>, List<TagInfo>>() {
            @Override
            public List<TagInfo> call(BaseEntry<List<com.nd.sdp.android.recom.sdk.model.TagInfo>> listBaseEntry) {
                // Null data yields an empty list, which then clears the stored tags.
                List<com.nd.sdp.android.recom.sdk.model.TagInfo> data = listBaseEntry.getData();
                List<TagInfo> list = new ArrayList<TagInfo>();
                if (data != null) {
                    for (com.nd.sdp.android.recom.sdk.model.TagInfo item : data) {
                        try {
                            // Round trip through the shared Jackson mapper copies fields by JSON
                            // property name; a tag that throws IOException is skipped.
                            String json =
                                    ObjectMapperUtils.getMapperInstance().writeValueAsString(item);
                            TagInfo
                                    tagInfo =
                                    ObjectMapperUtils.getMapperInstance().readValue(json,
                                            TagInfo.class);
                            list.add(tagInfo);
                        } catch (IOException e) {
                        }
                    }
                }
                return list;
            }
        }).doOnNext(new Action1<List<TagInfo>>() {
            @Override
            public void call(List<TagInfo> tagInfos) {
                // Saves before the list reaches subscribers, so the table already holds this
                // fetch.
                saveToDisk(tagInfos);
            }
        });
    }

    @Override
    public void saveToDisk(List<TagInfo> data) {
        // Deleting first means the table holds only the latest fetch; null or empty input leaves
        // it empty.
        DbflowBrite.deleteAll(TagInfo.class);
        if(data != null && !data.isEmpty()){
            DbflowBrite.save(TagInfo.class, data);
        }

    }


}
