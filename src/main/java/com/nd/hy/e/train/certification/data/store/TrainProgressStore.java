/*
 * Store for one training's progress, keyed by the train id given to get. query reads the single
 * TrainProgress row whose trainId matches, deferred until subscription so each subscriber gets a
 * fresh read. network(trainId) loads progress through ClientApi.getTrainInfoProgress and runs
 * saveToDisk on each result before subscribers receive it. The id for the network call is passed
 * in, separately from the one stored for the local read.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainProgress_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class TrainProgressStore extends BaseTrainStore<TrainProgress> {
    private String mTrainId;

    private TrainProgressStore(String trainId) {
        this.mTrainId = trainId;
    }

    public static TrainProgressStore get(String trainId) {
        return new TrainProgressStore(trainId);
    }

    private BaseModelQueriable<TrainProgress> createQueryObj() {
        return new Select().from(TrainProgress.class)
                .where(TrainProgress_Table.trainId.eq(mTrainId));
    }

    @Override
    public Observable<TrainProgress> bind() {
        return null;
    }

    @Override
    public Observable<TrainProgress> query() {
        return Observable.defer(new Func0<Observable<TrainProgress>>() {
            @Override
            public Observable<TrainProgress> call() {
                // When no row matches and querySingle returns null, RxJava 1's just emits that
                // null, so subscribers see a null progress rather than an empty stream.
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    public Observable<TrainProgress> network(String trainId) {
        // Uses the argument, not mTrainId, so callers should pass the same id used in get for the
        // local and network results to line up.
        return getClientApi().getTrainInfoProgress(trainId)
                .doOnNext(new Action1<TrainProgress>() {
                    @Override
                    public void call(TrainProgress trainProgress) {
                        saveToDisk(trainProgress);
                    }
                });
    }

    @Override
    public Observable<TrainProgress> network() {
        return null;
    }

    @Override
    public void saveToDisk(TrainProgress data) {

    }
}
