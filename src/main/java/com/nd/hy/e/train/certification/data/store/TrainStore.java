/*
 * Loads a train's course list and keeps one local copy of it in the TrainCourse table.
 * network(trainId) fetches the courses from the client API and, through doOnNext, passes each list
 * to saveToDisk before subscribers see it. saveToDisk wipes the whole table first, so only the
 * latest fetch is stored. query() reads every stored row back when it is subscribed to.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class TrainStore extends BaseTrainStore<List<TrainCourse>> {

    private TrainStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new instance on each call; the class holds no fields, so instances share nothing.
     */
    public static TrainStore get() {
        return new TrainStore();
    }

    @Override
    public Observable<List<TrainCourse>> bind() {
        return null;
    }

    /**
     * Selects all TrainCourse rows with no filter by train, so the rows come from whatever the
     * last save stored.
     */
    private BaseModelQueriable<TrainCourse> createQueryObj() {
        return new Select().from(TrainCourse.class);
    }

    @Override
    public Observable<List<TrainCourse>> query() {
        // defer postpones the database read until subscription, and each new subscription reads
        // the table again.
        return Observable.defer(new Func0<Observable<List<TrainCourse>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<TrainCourse>> call() {
                return Observable.just(createQueryObj().queryList());
            }
        });
    }

    @Override
    public Observable<List<TrainCourse>> network() {
        return null;
    }

    @Override
    public void saveToDisk(List<TrainCourse> data) {
        // Deleting all rows first makes each save a full replacement rather than a merge.
        DbflowBrite.deleteAll(TrainCourse.class);
        if (data.size() == 0) {// 空列表时存入一条占位记录，随后清空传入的列表
            TrainCourse trainCourse = new TrainCourse();
            // After this save, query() returns one default TrainCourse instead of an empty list.
            // The list must accept add, and a null list fails earlier at size().
            data.add(trainCourse);
            DbflowBrite.save(TrainCourse.class, data);
            // Clearing here makes subscribers after doOnNext still receive an empty list.
            data.clear();
        } else {
            DbflowBrite.save(TrainCourse.class, data);
        }
    }


    /**
     * Each emitted list is saved before it moves downstream; API errors skip the save and reach
     * the subscriber.
     */
    public Observable<List<TrainCourse>> network(String trainId) {
        return getClientApi().getTrainInfoCourses(trainId).doOnNext(new Action1<List<TrainCourse>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(List<TrainCourse> trainCourseList) {
                saveToDisk(trainCourseList);
            }
        });
    }
}
