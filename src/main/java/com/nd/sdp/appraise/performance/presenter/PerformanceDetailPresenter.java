/*
 * Fetches a student's performance detail records one page at a time, and saves and reads a local
 * cache of them, passing each result to the attached view. Each method runs its operator call on
 * the io scheduler and gets its callbacks on the Android main thread. All three methods share one
 * mSubscription. While it is non-null, any further call does nothing, and the callbacks that end a
 * request set it back to null so the next call can start. Detaching the view unsubscribes any
 * request still running.
 */
package com.nd.sdp.appraise.performance.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.appraise.performance.view.IPerformanceDetailView;
import com.nd.sdp.performance.IPerformanceOperator;
import com.nd.sdp.performance.entity.PerformanceDetailEntity;
import com.nd.sdp.performance.entity.PerformanceDetailEntityList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 表现详情
 *
 */
public class PerformanceDetailPresenter extends BasePresenter<IPerformanceDetailView> {
    /**
     * This is the one pending request shared by the fetch, save and cache-read methods. While it
     * is set, new calls are skipped, so a save started during a page fetch does nothing.
     */
    private Subscription mSubscription;
    private final IPerformanceOperator mPerformanceOperator;
    private final IError mIError;

    @Inject
    public PerformanceDetailPresenter(IPerformanceOperator operator, IError iError) {
        mPerformanceOperator = operator;
        mIError = iError;
    }


    //获取分页数据
    public void getPerformanceDetailData(final long studentId, final String typeId, final String fromTime, final String toTime
            , final int page, final int size) {
        // When another request is pending this returns without fetching, and the caller gets no
        // sign that the page was skipped.
        if (mSubscription == null) {
            mSubscription =
                    Observable.create(new Observable.OnSubscribe<PerformanceDetailEntityList>() {
                        @Override
                        public void call(Subscriber<? super PerformanceDetailEntityList> subscriber) {
                            try {
                                // This runs on an io thread. A DaoException is sent to onError, so
                                // the view gets an error hint for this page.
                                PerformanceDetailEntityList performanceDetailEntityList = mPerformanceOperator.getPerformanceDetailEntityList
                                        (studentId, typeId, fromTime, toTime, page, size);
                                subscriber.onNext(performanceDetailEntityList);
                                subscriber.onCompleted();
                            } catch (DaoException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<PerformanceDetailEntityList>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The guard is cleared before the view is told, so a retry
                                    // made from the view's error handling can start a new request.
                                    mSubscription = null;
                                    if (getView() != null) {
                                        // page 0 is treated as the first load, and its error goes
                                        // to showMessage. Any later page, for example 2, goes to
                                        // handlerMoreDataError.
                                        if (page == 0) {
                                            getView().showMessage(mIError.getErrorHint(e));
                                        } else {
                                            getView().handlerMoreDataError(mIError.getErrorHint(e));
                                        }
                                    }
                                }

                                @Override
                                public void onNext(PerformanceDetailEntityList result) {
                                    mSubscription = null;
                                    if (getView() != null) {
                                        // Results are routed the same way as errors. Page 0 goes
                                        // to handleNewestData, and any other page goes to
                                        // handleMoreData.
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


    //保存获取的数据
    public void savePerformanceCacheData(final List<PerformanceDetailEntity> list, final long studentId, final String type) {
        if (mSubscription == null) {
            // The save emits only completion and no item, so onCompleted is where the guard is
            // released. The view is never told whether the save worked.
            mSubscription = Observable.create(subscriber -> {
                mPerformanceOperator.savePerformanceDetailEntityList(list, studentId, type);
                subscriber.onCompleted();
            })
                    .subscribeOn(Schedulers.io())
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

    //获取保存的数据
    public void getPerformanceDetailCacheData(final long studentId, final String type) {
        if (mSubscription == null) {
            // The list read from the cache may be null. The view then receives
            // handleCacheData(null), the same call it gets when the read fails in onError.
            mSubscription = Observable.create(subscriber -> {
                List<PerformanceDetailEntity> performanceDetailEntityList = mPerformanceOperator.
                        getCachePerformanceDetailEntityList(studentId, type);
                subscriber.onNext(performanceDetailEntityList);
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
                                    // The cast is unchecked. It holds because the only value
                                    // emitted is the list from
                                    // getCachePerformanceDetailEntityList.
                                    getView().handleCacheData((List<PerformanceDetailEntity>) result);
                                }
                            }
                        }
                    });
        }

    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing stops callbacks from reaching the view. Resetting the field lets a view
        // that attaches later start new requests.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
