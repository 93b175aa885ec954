/*
 * Backs the performance appraisal list page. It fetches one page of entries for a student, type
 * and time range, saves a page list to a local cache, and reads that cache back, reporting each
 * result to the attached IPerformanceView. The operator calls run on the io scheduler and the
 * callbacks run on the Android main thread. The three methods share one mSubscription, so only one
 * of them runs at a time: a call made while another is pending is ignored. onViewDetach cancels
 * anything left and clears the guard.
 */
package com.nd.sdp.appraise.performance.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.appraise.performance.view.IPerformanceView;
import com.nd.sdp.performance.IPerformanceOperator;
import com.nd.sdp.performance.entity.PerformanceEntity;
import com.nd.sdp.performance.entity.PerformanceEntityList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 表现评价列表页presenter,用于读取和缓存数据
 *
 */
public class PerformancePresenter extends BasePresenter<IPerformanceView> {
    /**
     * This holds the single in-flight request. Non-null means busy, and each result or error
     * callback resets it to null. For example, a cache read requested while page 1 is loading is
     * dropped.
     */
    private Subscription mSubscription;
    private final IPerformanceOperator mPerformanceOperator;
    private final IError mIError;

    @Inject
    public PerformancePresenter(IPerformanceOperator operator, IError iError) {
        // Both dependencies come from the injected constructor. mIError converts failures into the
        // hint strings passed to showMessage and handlerMoreDataError.
        mPerformanceOperator = operator;
        mIError = iError;
    }

    /**
     * 获取表现评价列表页的数据
     *
     * @param studentId student id
     * @param type      performance categories
     * @param fromTime  appraise begin time
     * @param toTime    appraise end time
     * @param page      show data page
     * @param size      show data count
     */
    public void getPerformanceData(final long studentId, final String type, final String fromTime
            , final String toTime, final int page, final int size) {
        // An earlier fetch, save or cache read that is still running makes this call a no-op.
        if (mSubscription == null) {
            mSubscription =
                    Observable.create(new Observable.OnSubscribe<PerformanceEntityList>() {
                        @Override
                        public void call(Subscriber<? super PerformanceEntityList> subscriber) {
                            try {
                                // The query runs off the main thread. A DaoException is printed
                                // and passed to onError, where the view gets an error hint for the
                                // page instead of data.
                                PerformanceEntityList appraisePerformanceEntityList = mPerformanceOperator.
                                        getPerformanceEntityList(studentId, type, fromTime, toTime, page, size);
                                subscriber.onNext(appraisePerformanceEntityList);
                                subscriber.onCompleted();
                            } catch (DaoException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<PerformanceEntityList>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The guard is released first, so the view can ask for the
                                    // page again straight from its error handling.
                                    mSubscription = null;
                                    if (getView() != null) {
                                        // The error route depends on the page. Page 0 reports
                                        // through showMessage, and any page above 0 reports
                                        // through handlerMoreDataError.
                                        if (page == 0) {
                                            getView().showMessage(mIError.getErrorHint(e));
                                        } else {
                                            getView().handlerMoreDataError(mIError.getErrorHint(e));
                                        }
                                    }
                                }

                                @Override
                                public void onNext(PerformanceEntityList result) {
                                    mSubscription = null;
                                    if (getView() != null) {
                                        // With page 0 the result goes to handleNewestData, which
                                        // PraiseFragment extends to show its empty tip. Other
                                        // pages go to handleMoreData.
                                        if (page == 0) {
                                            getView().handleNewestData(result);
                                        } else {
                                            getView().handleMoreData(result);
                                        }
                                    }
                                }
                            });
        }
    }

    /**
     * 保存数据至缓存
     *
     * @param list      PerformanceEntity list
     * @param studentId student id
     * @param type      performance categories
     */
    public void savePerformanceCacheData(final List<PerformanceEntity> list, final long studentId, final String type) {
        if (mSubscription == null) {
            // Only completion is signalled here, with no item. That makes onCompleted the callback
            // that frees the guard, and the caller learns nothing about the outcome.
            mSubscription = Observable.create(subscriber -> {
                mPerformanceOperator.savePerformanceEntityList(list, studentId, type);
                subscriber.onCompleted();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            // Resetting here is what lets the next fetch or cache read run after a
                            // save.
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

    /**
     * 从缓存中读取表现评价列表数据
     *
     * @param studentId student id
     * @param type      performance categories
     */
    public void getPerformanceCacheData(final long studentId, final String type) {
        if (mSubscription == null) {
            // The cached list may be null, and the lambda passes it on unchanged.
            mSubscription = Observable.create(subscriber -> {
                List<PerformanceEntity> performanceEntityList = mPerformanceOperator.
                        getCachePerformanceEntityList(studentId, type);
                subscriber.onNext(performanceEntityList);
                subscriber.onCompleted();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed cache read is given to the view as null, the same as an
                            // empty cache, so the view cannot tell the two apart.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleCacheData(null);
                            }
                        }

                        @Override
                        public void onNext(Object result) {
                            mSubscription = null;
                            if (getView() != null) {
                                if (result == null) {
                                    getView().handleCacheData(null);
                                } else {
                                    // The unchecked cast is sound because the value emitted is the
                                    // list from getCachePerformanceEntityList.
                                    getView().handleCacheData((List<PerformanceEntity>) result);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // The check skips requests that have already ended. Setting the field to null lets
        // requests start again if a view attaches later.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
