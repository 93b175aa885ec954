/*
 * Store for the intro details of one training, keyed by the train id given to get. query reads a
 * single TrainInfoIntro row whose id matches, lazily at subscription time. network(trainId) loads
 * the details through ClientApi.getTrianInfoIntroDetails and passes each result to saveToDisk
 * before subscribers receive it. The local read uses the stored id, while the network overload
 * takes its id as an argument.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class TrainInfoIntroStore extends BaseTrainStore<TrainInfoIntro> {
    private String mTrainId;

    private TrainInfoIntroStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainInfoIntroStore get(String trainId) {
        return new TrainInfoIntroStore(trainId);
    }

    private BaseModelQueriable<TrainInfoIntro> createQueryObj() {
        return new Select().from(TrainInfoIntro.class)
                .where(TrainInfoIntro_Table.id.eq(mTrainId));
    }

    @Override
    public Observable<TrainInfoIntro> bind() {
        return null;
    }

    @Override
    public Observable<TrainInfoIntro> query() {
        return Observable.defer(new Func0<Observable<TrainInfoIntro>>() {
            @Override
            public Observable<TrainInfoIntro> call() {
                // If querySingle returns null for a missing row, RxJava 1's just emits null
                // instead of completing empty, so subscribers must handle it.
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @Override
    public Observable<TrainInfoIntro> network() {
        return null;
    }

    public Observable<TrainInfoIntro> network(String trainId) {
        // The id comes from the argument rather than the stored mTrainId, so callers must pass the
        // same training for the cache and network paths to match.
        return getClientApi().getTrianInfoIntroDetails(trainId)
                .doOnNext(new Action1<TrainInfoIntro>() {
                    @Override
                    public void call(TrainInfoIntro trainInfoIntro) {
                        saveToDisk(trainInfoIntro);
                    }
                });
    }

    @Override
    public void saveToDisk(TrainInfoIntro data) {
    }
}
