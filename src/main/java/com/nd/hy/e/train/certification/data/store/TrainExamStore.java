/*
 * Store for the TrainIntroExam rows of one training, matched on the train_id column against the id
 * given to get. bind and query return the same deferred DBFlow list read, so either one emits the
 * currently cached list once per subscription and then completes. network fetches the list through
 * ClientApi.getTrainIntroExamList(trainId) and hands it to saveToDisk before passing it on.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class TrainExamStore extends BaseTrainStore<List<TrainIntroExam>> {

    private String mTrainId;

    private TrainExamStore(String trainid) {
        this.mTrainId = trainid;
    }

    public static TrainExamStore get(String trainid) {
        return new TrainExamStore(trainid);
    }

    private BaseModelQueriable<TrainIntroExam> createQueryObj() {
        return new Select().from(TrainIntroExam.class)
                .where(TrainIntroExam_Table.train_id.eq(mTrainId));
    }

    @Override
    public Observable<List<TrainIntroExam>> bind() {
        // Not a live binding: like query it reads once per subscription and does not emit again
        // when the table changes later.
        return Observable.defer(new Func0<Observable<List<TrainIntroExam>>>() {
            @Override
            public Observable<List<TrainIntroExam>> call() {
                // Identical to query's read; a maintainer changing one probably has to change
                // both.
                return Observable.just(createQueryObj().queryList());
            }
        });
    }

    @Override
    public Observable<List<TrainIntroExam>> query() {
        return Observable.defer(new Func0<Observable<List<TrainIntroExam>>>() {
            @Override
            public Observable<List<TrainIntroExam>> call() {
                // queryList yields a list even when nothing matches, so subscribers get one list,
                // possibly empty.
                return Observable.just(createQueryObj().queryList());
            }
        });
    }

    @Override
    public Observable<List<TrainIntroExam>> network() {
        // The single-argument overload is used, which returns a plain list rather than a paged
        // result.
        return getClientApi().getTrainIntroExamList(mTrainId).doOnNext(new Action1<List<TrainIntroExam>>() {
            @Override
            public void call(List<TrainIntroExam> trainIntroExamsList) {
                saveToDisk(trainIntroExamsList);
            }
        });
    }

    @Override
    public void saveToDisk(List<TrainIntroExam> data) {

    }
}
