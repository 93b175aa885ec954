/*
 * Fetches a student's performance report for a time range, and reads and writes a cached copy of
 * it, for ITodayPerformanceView. Each ITodayOperator call runs on an RxJava io thread and reports
 * back on the Android main thread. The three request methods share mSubscription as a busy flag,
 * so a call made while another is pending is ignored, and onNext or onError clears the flag. A
 * DaoException from the fetch reaches the view as an IError hint, and onViewDetach cancels a
 * request that is still pending.
 */
package com.nd.sdp.parentreport.today.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.parentreport.today.ITodayOperator;
import com.nd.sdp.parentreport.today.entity.TodayPerformanceReportEntity;
import com.nd.sdp.parentreport.today.view.ITodayPerformanceView;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 今日表现P
 */
public class TodayPerformancePresenter extends BasePresenter<ITodayPerformanceView> {
    private final ITodayOperator mTodayOperator;
    private final IError mIError;
    /**
     * Non-null while any of the three requests is running. For example, getCachePerformanceReport
     * called during getPerformanceReportByDate is dropped.
     */
    private Subscription mSubscription;

    @Inject
    public TodayPerformancePresenter(ITodayOperator operator, IError iError){
        mTodayOperator = operator;
        mIError = iError;
    }

    /**
     * fromTime and toTime are passed unchanged to getTodayPerformanceReport, and their format is
     * up to the operator. The report goes to handlePerformance, and a DaoException goes to
     * handlePerformanceError.
     */
    public void getPerformanceReportByDate(long studentId, String fromTime, String toTime){
        if(mSubscription == null){
            mSubscription = Observable.create(new Observable.OnSubscribe<TodayPerformanceReportEntity>() {
                @Override
                public void call(Subscriber<? super TodayPerformanceReportEntity> subscriber) {
                    try {
                        subscriber.onNext(mTodayOperator.getTodayPerformanceReport(studentId, fromTime, toTime));
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        // Routes the checked exception through onError, so the view receives a
                        // hint on the main thread.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TodayPerformanceReportEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                        if(getView() != null) {
                            getView().handlePerformanceError(mIError.getErrorHint(e));
                        }
                    }

                    @Override
                    public void onNext(TodayPerformanceReportEntity performanceReport) {
                        // The guard is cleared before the view is called, so the handler may
                        // immediately call saveCachePerformanceReport with this report.
                        mSubscription = null;
                        if(getView() != null) {
                            getView().handlePerformance(performanceReport);
                        }
                    }
                });
        }
    }

    /**
     * Reads the stored report. If the read fails, handleCachePerformance receives null, the same
     * value the view must handle when no cached entity is returned.
     */
    public void getCachePerformanceReport(long studentId){
        if(mSubscription == null){
            mSubscription = Observable.create(new Observable.OnSubscribe<TodayPerformanceReportEntity>() {
                @Override
                public void call(Subscriber<? super TodayPerformanceReportEntity> subscriber) {
                    subscriber.onNext(mTodayOperator.getCachePerformance(studentId));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TodayPerformanceReportEntity>() {
                    @Override
                    public void onCompleted() {
                        // Clearing here again is redundant after onNext, but it does no harm.
                        mSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                        if(getView() != null) {
                            getView().handleCachePerformance(null);
                        }
                    }

                    @Override
                    public void onNext(TodayPerformanceReportEntity entity) {
                        mSubscription = null;
                        if(getView() != null) {
                            getView().handleCachePerformance(entity);
                        }
                    }
                });
        }
    }

    /**
     * Writes the report for later reads by getCachePerformanceReport. The view is never told the
     * result, and an error only releases the guard.
     */
    public void saveCachePerformanceReport(long studentId, TodayPerformanceReportEntity entity){
        if(mSubscription == null){
            mSubscription = Observable.create(subscriber -> {
                mTodayOperator.savePerformance(studentId, entity);
                // The value only drives onNext to release the guard.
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
     * Cancels a running request so that no callback targets the detached view, and resets the
     * guard for the next view.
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
