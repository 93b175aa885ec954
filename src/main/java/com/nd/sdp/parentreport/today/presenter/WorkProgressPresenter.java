/*
 * Loads and caches today's homework progress for one student and passes each result to the
 * attached IWorkProgressView. Each request method wraps an ITodayOperator call in an RxJava
 * Observable that runs on the io scheduler and reports back on the Android main thread. The fetch,
 * the cache read and the cache save all share one mSubscription field, so only one of them can run
 * at a time and calls made meanwhile are ignored. Callbacks reset the field to allow the next
 * call, and onViewDetach cancels whatever is still running.
 */
package com.nd.sdp.parentreport.today.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.parentreport.today.ITodayOperator;
import com.nd.sdp.parentreport.today.entity.HomeworkProgressEntity;
import com.nd.sdp.parentreport.today.view.IWorkProgressView;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 今日作业进度页面，Presenter
 */

public class WorkProgressPresenter extends BasePresenter<IWorkProgressView> {
    private final ITodayOperator mTodayOperator;
    private final IError mIError;
    /**
     * Holds the pending request from whichever of the three methods started it; every method
     * returns without doing anything while it is non-null.
     */
    private Subscription mSubscription;

    @Inject
    public WorkProgressPresenter(ITodayOperator operator,
                                 IError iError) {
        mTodayOperator = operator;
        mIError = iError;
    }

    /**
     * Fetches today's progress for studentId. A DaoException thrown by the operator is sent to
     * onError, where IError turns it into a hint string for handleWorkProgressError.
     */
    public void getTodayWorkProgress(long studentId) {
        if (mSubscription == null) {
            mSubscription = Observable
                    .create(new Observable.OnSubscribe<HomeworkProgressEntity>() {
                        @Override
                        public void call(Subscriber<? super HomeworkProgressEntity> subscriber) {
                            try {
                                HomeworkProgressEntity entity =
                                        mTodayOperator.getHomeworkProgress(studentId, "");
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
                    .subscribe(new Subscriber<HomeworkProgressEntity>() {
                        // There is no reset here, because the source emits onNext, which clears
                        // mSubscription, before onCompleted.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            // The view can be null once detached, so a late result or error is
                            // simply dropped.
                            if (getView() != null) {
                                getView().handleWorkProgressError(mIError.getErrorHint(e));
                            }
                        }

                        @Override
                        public void onNext(HomeworkProgressEntity result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleWorkProgress(result);
                            }
                        }
                    });
        }

    }

    /**
     * Reads cached progress with no exception handling inside call. If an error does reach
     * onError, the view receives handleCacheWorkProgress(null), the same argument it gets when the
     * operator returns null.
     */
    public void getCacheWorkProgress(long studentId){
        if (mSubscription == null) {
            mSubscription = Observable
                    .create(new Observable.OnSubscribe<HomeworkProgressEntity>() {
                        @Override
                        public void call(Subscriber<? super HomeworkProgressEntity> subscriber) {
                            HomeworkProgressEntity entity =
                                    mTodayOperator.getCacheHomeworkProgress(studentId);
                            subscriber.onNext(entity);
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HomeworkProgressEntity>() {
                        @Override
                        public void onCompleted() {
                            mSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleCacheWorkProgress(null);
                            }
                        }

                        @Override
                        public void onNext(HomeworkProgressEntity result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleCacheWorkProgress(result);
                            }

                        }
                    });
        }
    }

    /**
     * Stores entity as the cached progress for studentId in the background. All three callbacks
     * only release the busy flag, and nothing is reported to the view. If a fetch is pending, the
     * save is skipped because the flag is shared.
     */
    public void saveCacheWorkProgress(long studentId, HomeworkProgressEntity entity){
        if (mSubscription == null) {
            mSubscription = Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
                mTodayOperator.saveHomeworkProgress(studentId,entity);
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
        // Checking isUnsubscribed avoids cancelling twice; clearing the field lets requests run
        // again after a new view attaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
