/*
 * Loads a student's performance report for a pie chart, either for a date range or from the
 * operator's cache, and can also save a report back through the same operator. Each call runs its
 * work on the Rx IO scheduler and delivers results to the attached view on the Android main
 * thread. All three operations share one Subscription field that acts as a busy flag: while a
 * request is in flight any new request is silently ignored, and the result callbacks clear it.
 * Detaching the view cancels whatever is pending.
 */
package com.nd.sdp.appraise.performance.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.appraise.performance.view.IPieChartView;
import com.nd.sdp.performance.IPerformanceOperator;
import com.nd.sdp.performance.entity.PerformanceReportEntity;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PieChartDataPresenter extends BasePresenter<IPieChartView> {
    private final IPerformanceOperator mPerformanceOperator;
    private final IError mIError;
    /**
     * Non-null while any load or save is in flight; every public method checks it first, so only
     * one request runs at a time across all three operations.
     */
    private Subscription mSubscription;

    @Inject
    public PieChartDataPresenter(IPerformanceOperator operator,
                                 IError iError) {
        this.mPerformanceOperator = operator;
        this.mIError = iError;
    }

    /**
     * The range strings are passed to the operator unchanged; a call made while another request is
     * pending does nothing, and the view is not told.
     */
    public void getPieChartData(final long studentId, final String fromTime, final String toTime) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<PerformanceReportEntity>() {
                @Override
                public void call(Subscriber<? super PerformanceReportEntity> subscriber) {
                    try {
                        PerformanceReportEntity reportEntity = mPerformanceOperator.getReportEntity(studentId, fromTime, toTime);
                        subscriber.onNext(reportEntity);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        // Only DaoException is caught here and forwarded, so the error callback
                        // below can clear the busy flag and show a hint.
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PerformanceReportEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Cleared before the view check so a later request can start even if
                            // the view has already gone.
                            mSubscription = null;
                            if (getView() != null) {
                                // The error handler turns the throwable into the hint text the
                                // view shows.
                                getView().handleErrorData(mIError.getErrorHint(e));
                            }
                        }

                        @Override
                        public void onNext(PerformanceReportEntity result) {
                            // The flag is cleared in onNext rather than onCompleted, which stays
                            // empty, so the next request can run as soon as the report arrives.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleData(result);
                            }
                        }
                    });
        }
    }

    /**
     * Fire-and-forget save: the view is never notified, and the save is skipped entirely if a load
     * happens to be pending.
     */
    public void savePieChartCacheData(final long studentId, final PerformanceReportEntity reportEntity) {
        if (mSubscription == null) {
            // The lambda emits no item, so on success only onCompleted runs; every callback clears
            // the flag so no path leaves it set.
            mSubscription = Observable.create(subscriber -> {
                mPerformanceOperator.savePerformanceReportEntity(studentId,reportEntity);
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
     * Reads the cached report, which may itself be null; the view receives it through the cache
     * handler, not the data handler.
     */
    public void getCachePieChartData(final long studentId) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<PerformanceReportEntity>() {
                @Override
                public void call(Subscriber<? super PerformanceReportEntity> subscriber) {
                    PerformanceReportEntity reportEntity = mPerformanceOperator.getCacheReportEntity(studentId);
                    subscriber.onNext(reportEntity);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PerformanceReportEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                // A failed cache read is reported as an absent cache (null) rather
                                // than as an error hint, so the view must treat null as "nothing
                                // cached".
                                getView().handleCacheData(null);
                            }
                        }

                        @Override
                        public void onNext(PerformanceReportEntity result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleCacheData(result);
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing stops delivery to a view that is no longer attached; resetting the field
        // lets a new request start after the next attach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
