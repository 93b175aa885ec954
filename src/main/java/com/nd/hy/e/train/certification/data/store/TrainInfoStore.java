/*
 * Store for the training list, caching TrainInfoItem rows in one table with no filter on tag,
 * status or page. query wraps every cached row in a TrainInfoList, reading only when subscribed.
 * network(pageSize, pageIndex, tagIds, orderBy, statusType) fetches a page from the API and passes
 * it to saveToDisk, which empties the table and writes the new items through DbflowBrite. As a
 * result the cache always holds only the most recently fetched page.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainInfoItem;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class TrainInfoStore extends BaseTrainStore<TrainInfoList> {
    private TrainInfoStore() {

    }

    /**
     * No where clause, so every cached item is returned whatever tags, status or page produced it.
     */
    private BaseModelQueriable<TrainInfoItem> createQueryObj() {
        return new Select().from(TrainInfoItem.class);
    }

    public static TrainInfoStore get() {
        return new TrainInfoStore();
    }

    @Override
    public Observable<TrainInfoList> bind() {
        return null;
    }

    @Override
    public Observable<TrainInfoList> query() {
        return Observable.defer(new Func0<Observable<TrainInfoList>>() {
            @Override
            public Observable<TrainInfoList> call() {
                // The list read runs inside defer, so it happens at subscription time and the map
                // below converts it on the same thread.
                return Observable.just(createQueryObj().queryList())
                        .map(new Func1<List<TrainInfoItem>, TrainInfoList>() {
                            @Override
                            public TrainInfoList call(List<TrainInfoItem> trainInfoItems) {
                                TrainInfoList trainInfoList = null;
                                // An empty or null list maps to a null TrainInfoList rather than
                                // an empty one: an empty table emits null, while three cached rows
                                // emit a list wrapping those three items.
                                if (trainInfoItems != null && trainInfoItems.size() > 0) {
                                    trainInfoList = new TrainInfoList();
                                    trainInfoList.setItems(trainInfoItems);
                                }
                                return trainInfoList;
                            }
                        });
            }
        });
    }

    @Override
    public Observable<TrainInfoList> network() {
        return null;
    }

    public Observable<TrainInfoList> network(final int pageSize, final int pageIndex, final List<String> tagIds, final int orderBy, final int statusType) {
        // The API takes page index before page size, the reverse of this method's parameter order,
        // so the two are swapped on purpose here.
        return getClientApi().getTrainInfoListByTagIds(pageIndex, pageSize, tagIds, orderBy, statusType)
                .doOnNext(new Action1<TrainInfoList>() {
                    @Override
                    public void call(TrainInfoList trainInfoList) {
                        saveToDisk(trainInfoList);
                    }
                });
    }

    @Override
    public void saveToDisk(TrainInfoList data) {
        // Deleting first makes the table mirror only the new page: after saving page 2, the items
        // from page 1 are gone from the cache.
        DbflowBrite.deleteAll(TrainInfoItem.class);
        DbflowBrite.save(TrainInfoItem.class, data.getItems());
    }
}
