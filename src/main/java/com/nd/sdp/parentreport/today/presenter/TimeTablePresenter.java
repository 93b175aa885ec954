/*
 * Loads, caches, adds, updates and deletes a student's course timetable for ITimeTableView. Each
 * ITodayOperator call runs on an RxJava io thread, and its outcome is delivered on the Android
 * main thread. All six request methods share mSubscription as a busy flag: a call made while any
 * other request is pending is dropped without notice, and onNext or onError clears the flag so the
 * next request can start. For the fetch, add, update and delete calls, a DaoException is turned
 * into a display hint through IError, and every view call is skipped when no view is attached.
 * onViewDetach cancels a request that is still pending.
 */
package com.nd.sdp.parentreport.today.presenter;

import android.util.Log;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.parentreport.today.ITodayOperator;
import com.nd.sdp.parentreport.today.entity.AddCourseResultEntity;
import com.nd.sdp.parentreport.today.entity.CourseTableEntity;
import com.nd.sdp.parentreport.today.entity.CourseTableEntityList;
import com.nd.sdp.parentreport.today.entity.PostCourseTableEntity;
import com.nd.sdp.parentreport.today.entity.UpdateCourseTableEntity;
import com.nd.sdp.parentreport.today.view.ITimeTableView;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 今日课程P
 */
public class TimeTablePresenter extends BasePresenter<ITimeTableView>{
    /**
     * Does the actual data work. It is only called inside the Observable bodies, so it always runs
     * on the io thread.
     */
    private final ITodayOperator mTodayOperator;
    /**
     * Turns any Throwable from a failed request into the hint string that the error callbacks of
     * the view receive.
     */
    private final IError mIError;
    /**
     * Non-null while a request is in flight. Because one field guards every method, calling
     * saveCacheCourseTables while getCourseTables is still loading does nothing at all.
     */
    private Subscription mSubscription;

    @Inject
    public TimeTablePresenter(ITodayOperator operator, IError iError){
        mTodayOperator = operator;
        mIError = iError;
    }

    /**
     * Fetches the timetable through getCourseTableList. The list goes to handleGetCourses, and a
     * DaoException goes to handleGetCoursesError as a hint.
     */
    public void getCourseTables(long studentId){
        if(mSubscription == null){
            // Callbacks are posted to the main thread, so when this runs on the main thread the
            // assignment finishes before onNext or onError can reset the field to null.
            mSubscription = Observable.create(new Observable.OnSubscribe<CourseTableEntityList>() {
                @Override
                public void call(Subscriber<? super CourseTableEntityList> subscriber) {
                    try {
                        subscriber.onNext(mTodayOperator.getCourseTableList(studentId));
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        // The caught checked exception is passed on as onError, so it reaches the
                        // view on the main thread instead of ending the io work silently.
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseTableEntityList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                        // The view may have detached while the request ran, so its callbacks are
                        // only invoked when it is still present.
                        if(getView() != null) {
                            getView().handleGetCoursesError(mIError.getErrorHint(e));
                        }
                    }

                    @Override
                    public void onNext(CourseTableEntityList courseTableList) {
                        // The guard is cleared before the view is called, so the handler can start
                        // the next request, for example saving the fetched list with
                        // saveCacheCourseTables.
                        mSubscription = null;
                        if(getView() != null) {
                            getView().handleGetCourses(courseTableList);
                        }
                    }
            });
        }
    }

    /**
     * Reads the locally stored timetable. A failed read is reported through the same
     * handleCacheCourses callback as null rather than as an error hint, so the view must accept
     * null.
     */
    public void getCacheCourseTables(long studentId){
        if(mSubscription == null){
            mSubscription = Observable.create(new Observable.OnSubscribe<CourseTableEntityList>() {
                @Override
                public void call(Subscriber<? super CourseTableEntityList> subscriber) {
                    subscriber.onNext(mTodayOperator.getCacheCourseTableList(studentId));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseTableEntityList>() {
                    @Override
                    public void onCompleted() {
                        mSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                        if(getView() != null) {
                            getView().handleCacheCourses(null);
                        }
                    }

                    @Override
                    public void onNext(CourseTableEntityList courseTableList) {
                        mSubscription = null;
                        if(getView() != null) {
                            getView().handleCacheCourses(courseTableList);
                        }
                    }
                });
        }
    }

    /**
     * Stores the list for later reads by getCacheCourseTables. There is no callback to the view,
     * and a failure is dropped in onError.
     */
    public void saveCacheCourseTables(long studentId, List<CourseTableEntity> list){
        if(mSubscription == null){
            mSubscription = Observable.create(subscriber -> {
                mTodayOperator.saveCourseTableList(studentId, list);
                // The emitted value only triggers onNext, which clears the guard. Nothing reads
                // it.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        mSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                    }

                    @Override
                    public void onNext(Object o) {
                        mSubscription = null;
                    }
                });
        }
    }

    /**
     * Posts a new course. On success the id of the created course, taken from the result entity,
     * is handed to handleAddCourse.
     */
    public void addCourseData(long studentId, PostCourseTableEntity entity){
        if(mSubscription == null){
            mSubscription = Observable.create(new Observable.OnSubscribe<AddCourseResultEntity>() {
                @Override
                public void call(Subscriber<? super AddCourseResultEntity> subscriber) {
                    try {
                        subscriber.onNext(mTodayOperator.postCourseTable(studentId, entity));
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddCourseResultEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                        if(getView() != null) {
                            e.printStackTrace();
                            // Logs the hint and then computes it a second time for the view.
                            Log.e("ppp","post mIError--"+mIError.getErrorHint(e));
                            getView().handleAddCourseError(mIError.getErrorHint(e));
                        }
                    }

                    @Override
                    public void onNext(AddCourseResultEntity o) {
                        mSubscription = null;
                        if(getView() != null) {
                            // A null result is reported through handleAddCourseError with an empty
                            // hint, just like a failure.
                            if(o != null){
                                String courseId = o.getCourse_id();
                                getView().handleAddCourse(courseId);
                            } else {
                                getView().handleAddCourseError("");
                            }
                        }
                    }
                });
        }
    }

    /**
     * Reuses the add-course callbacks of the view. Success calls handleAddCourse with an empty id,
     * because the course already exists, and a DaoException calls handleAddCourseError.
     */
    public void updateCourseData(long studentId, String courseId, UpdateCourseTableEntity entity){
        if(mSubscription == null){
            mSubscription = Observable.create(subscriber -> {
                try {
                    mTodayOperator.updateCourseTable(studentId, courseId, entity);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if(getView() != null) {
                                Log.e("ppp","update mIError--"+mIError.getErrorHint(e));
                                getView().handleAddCourseError(mIError.getErrorHint(e));
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            mSubscription = null;
                            if (getView() != null){
                                getView().handleAddCourse("");
                            }
                        }
                    });
        }
    }

    /**
     * Deletes one course by id. Success calls handleDelCourse, and a DaoException calls
     * handleDelCourseError with the hint.
     */
    public void deleteCourseData(long studentId, String courseId){
        if(mSubscription == null){
            mSubscription = Observable.create(subscriber -> {
                try {
                    mTodayOperator.deleteCourseTable(studentId, courseId);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if(getView() != null) {
                                Log.e("ppp","delete mIError--"+mIError.getErrorHint(e));
                                getView().handleDelCourseError(mIError.getErrorHint(e));
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            mSubscription = null;
                            if (getView() != null){
                                getView().handleDelCourse();
                            }
                        }
                    });
        }
    }

    /**
     * Unsubscribing stops a pending result from reaching a detached view. Clearing the field lets
     * a newly attached view issue requests again.
     */
    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if(mSubscription != null) {
            if(!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
                mSubscription = null;
            }
        }
    }
}
