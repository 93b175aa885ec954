/*
 * Loads and caches today's homework correct rate for one student and passes each result to the
 * attached IWorkAccuracyView. Each of the three request methods builds an RxJava Observable that
 * runs an ITodayOperator call on the io scheduler and delivers callbacks on the Android main
 * thread. All three share mSubscription as a busy flag: a call made while any request is pending
 * does nothing, and the callbacks clear the field so the next call can start. onViewDetach cancels
 * a pending request so no result reaches a detached view.
 */
package com.nd.sdp.parentreport.today.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.parentreport.today.ITodayOperator;
import com.nd.sdp.parentreport.today.entity.HomeworkCorrectRateEntity;
import com.nd.sdp.parentreport.today.view.IWorkAccuracyView;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 今日作业正确率页面 Presenter
 */

public class WorkAccuracyPresenter extends BasePresenter<IWorkAccuracyView> {

    private final ITodayOperator mTodayOperator;
    private final IError mIError;
    /**
     * Non-null while a request started by any of the three methods is pending; each entry point's
     * null check depends on the callbacks setting it back to null.
     */
    private Subscription mSubscription;

    @Inject
    public WorkAccuracyPresenter(ITodayOperator operator,
                                 IError iError) {
        mTodayOperator = operator;
        mIError = iError;
    }

    /**
     * Fetches the correct rate for studentId between fromTime and toTime. A DaoException from the
     * operator goes to onError, so the view gets an IError hint text instead of an entity.
     */
    public void getWorkAccuracy(long studentId, String fromTime, String toTime) {
        if (mSubscription == null) {
            mSubscription = Observable
                    .create(new Observable.OnSubscribe<HomeworkCorrectRateEntity>() {
                        @Override
                        public void call(Subscriber<? super HomeworkCorrectRateEntity> subscriber) {
                            try {
                                HomeworkCorrectRateEntity entity =
                                        mTodayOperator.getHomeworkCorrectRate(studentId, fromTime, toTime);
                                subscriber.onNext(entity);
                                subscriber.onCompleted();
                            } catch (DaoException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HomeworkCorrectRateEntity>() {
                        // Nothing needs resetting here, because the source always emits onNext
                        // before onCompleted, and onNext has already cleared mSubscription.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            // getView() can be null after the view detaches, so a result that
                            // arrives then is dropped.
                            if (getView() != null) {
                                getView().handleWorkAccuracyError(
                                        mIError.getErrorHint(e));
                            }
                        }

                        @Override
                        public void onNext(HomeworkCorrectRateEntity result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleWorkAccuracy(result);
                            }
                        }
                    });
        }
    }

    /**
     * Reads the locally cached rate, and no exception is caught inside call. Any error that
     * reaches onError reaches the view as handleCacheWorkAccuracy(null), so the view sees null
     * both on failure and when the operator itself returns null.
     */
    public void getCacheWorkCorrectRate(long studentId ){
        if (mSubscription == null) {
            mSubscription = Observable
                    .create(new Observable.OnSubscribe<HomeworkCorrectRateEntity>() {
                        @Override
                        public void call(Subscriber<? super HomeworkCorrectRateEntity> subscriber) {
                            HomeworkCorrectRateEntity entity =
                                    mTodayOperator.getCacheHomeworkCorrectRate(studentId);
                            subscriber.onNext(entity);
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HomeworkCorrectRateEntity>() {
                        @Override
                        public void onCompleted() {
                            mSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleCacheWorkAccuracy(null);
                            }
                        }

                        @Override
                        public void onNext(HomeworkCorrectRateEntity result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleCacheWorkAccuracy(result);
                            }
                        }
                    });
        }
    }

    /**
     * Writes entity to the cache for studentId in the background. The result is ignored, and every
     * callback only clears mSubscription. Because the busy flag is shared, a save requested while
     * a fetch is still pending is skipped entirely.
     */
    public void saveCacheWorkCorrectRate(long studentId, HomeworkCorrectRateEntity entity){
        if (mSubscription == null) {
            mSubscription = Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
                mTodayOperator.saveHomeworkCorrectRate(studentId,entity);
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
                        public void onNext(Object result) {
                            mSubscription = null;
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // The isUnsubscribed check avoids cancelling twice; setting the field to null afterwards
        // lets a view that attaches later start new requests.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
