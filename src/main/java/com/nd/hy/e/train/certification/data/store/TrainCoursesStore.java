/*
 * Store for the course list of one training, keyed by the id given to get. query reads the cached
 * TrainCourse rows whose trainId matches, once per subscription. network loads the same list
 * through ClientApi.getTrainInfoCourses and passes it to saveToDisk before subscribers see it. The
 * local and network paths share the id fixed at construction.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainCourse_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class TrainCoursesStore extends BaseTrainStore<List<TrainCourse>> {

    private String mTrainId;

    private TrainCoursesStore(String trainId) {
        this.mTrainId = trainId;
    }

    public static TrainCoursesStore get(String trainId) {
        return new TrainCoursesStore(trainId);
    }

    @Override
    public Observable<List<TrainCourse>> bind() {
        return null;
    }

    @Override
    public Observable<List<TrainCourse>> query() {
        // Deferring makes the read happen at subscription on the subscriber's thread, and again
        // for every new subscriber.
        return Observable.defer(new Func0<Observable<List<TrainCourse>>>() {
            @Override
            public Observable<List<TrainCourse>> call() {
                // queryList returns a list, so no matching rows still produces one emitted list
                // rather than an empty stream.
                return Observable.just(createQueryObj().queryList());
            }
        });
    }

    @Override
    public Observable<List<TrainCourse>> network() {
        // The request uses the id fixed at construction, so the cached rows and the fetched list
        // refer to the same training.
        return getClientApi().getTrainInfoCourses(mTrainId)
                .doOnNext(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourseList) {
                        saveToDisk(trainCourseList);
                    }
                });
    }

    @Override
    public void saveToDisk(List<TrainCourse> data) {
    }

    /**
     * Matches on the trainId column only; rows cached for other trainings are left out.
     */
    private BaseModelQueriable<TrainCourse> createQueryObj() {
        return new Select().from(TrainCourse.class)
                .where(TrainCourse_Table.trainId.eq(mTrainId));
    }
}
