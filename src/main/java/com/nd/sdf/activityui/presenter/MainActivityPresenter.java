/*
 * Loads activity lists off the main thread and passes results or error hints to the attached
 * IMainActivityView. Each public method runs one IActivityOperator call on the io scheduler and
 * observes the outcome on the Android main thread. It calls the view only if a view is still
 * attached. All methods share mSubscription as a one-request-at-a-time lock: a call made while it
 * is non-null returns without doing anything, and the subscriber clears it when the work finishes
 * or fails. onViewDetach cancels a pending request so no callback reaches a detached view.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activityui.common.constant.ActBusiErrorTipsUtil;
import com.nd.sdf.activityui.view.IMainActivityView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivityPresenter extends BasePresenter<IMainActivityView> {

    /**
     * Non-null while a request is in flight. Every public method checks it, so a cache read, cache
     * save, delete and list load never overlap, and a later call is dropped rather than queued.
     */
    private Subscription mSubscription;
    private final IActivityOperator mOperator;
    /**
     * Maps any failure to the hint text passed to the view's error callbacks.
     */
    private final IError mIError;

    @Inject
    public MainActivityPresenter(IActivityOperator iOperator, IError iError) {
        mOperator = iOperator;
        mIError = iError;
    }

    /**
     * Loads the first page of the list that taskCode selects and delivers the whole
     * ActivityModuleList, tagged with isRecommoned, to handleNewestData.
     */
    public void getNewestData(final int taskCode, final ActParamGetActs paramGetActs, final boolean isRecommoned) {
        // Dropping instead of cancelling means a refresh requested while another request is
        // loading has no effect and produces no callback.
        if (mSubscription != null) {
            return;
        }

        // The operator call runs on an io thread, and onNext and onError run on the main thread,
        // where the view may be touched.
        mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModuleList>() {

            @Override
            public void call(Subscriber<? super ActivityModuleList> subscriber) {
                try {
                    ActivityModuleList activityModuleList = null;
                    // 22: my activities, 29: hot activities, otherwise all activities
                    if (taskCode == 22) {
                        activityModuleList = mOperator.getMyActivities(paramGetActs);
                    } else if (taskCode == 29) {
                        activityModuleList = mOperator.getHotActivities(paramGetActs);
                    } else {
                        activityModuleList = mOperator.getActivities(paramGetActs);
                    }
                    // A null from the operator becomes an empty list, so on success the view
                    // always receives an object. getMoreData has no such fallback.
                    if (activityModuleList == null) {
                        activityModuleList = new ActivityModuleList();
                        activityModuleList.setList(new ArrayList<ActivityModule>());
                    }
                    // The flag travels on the result object itself, so the view reads it from the
                    // data it receives rather than from a separate argument.
                    activityModuleList.setRecommond(isRecommoned);
                    subscriber.onNext(activityModuleList);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityModuleList>() {

                    // The lock is released in onNext and onError instead, since the success path
                    // emits one item before completing.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared before the view check, so the presenter accepts new requests
                        // even if the view has gone.
                        mSubscription = null;
                        if (getView() != null) {
                            // The network flag is true only for a DaoException whose code
                            // isNetError accepts; any other error type is reported with false.
                            if (e instanceof DaoException && ActBusiErrorTipsUtil.isNetError(((DaoException) e).getCode())) {
                                getView().handleNewestError(mIError.getErrorHint(e), true);
                            } else {
                                getView().handleNewestError(mIError.getErrorHint(e), false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ActivityModuleList result) {
                        mSubscription = null;
                        if (getView() != null && result != null) {
                            getView().handleNewestData(result);
                        }
                    }
                });
    }

    /**
     * Fetches a further page with the same taskCode routing as getNewestData and passes only the
     * inner list to handleMoreData.
     */
    public void getMoreData(final int taskCode, final ActParamGetActs paramGetActs) {
        if (mSubscription != null) {
            return;
        }

        mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModuleList>() {

            @Override
            public void call(Subscriber<? super ActivityModuleList> subscriber) {
                try {
                    ActivityModuleList activityModuleList = null;
                    // 22: my activities, 29: hot activities, otherwise all activities
                    if (taskCode == 22) {
                        activityModuleList = mOperator.getMyActivities(paramGetActs);
                    } else if (taskCode == 29) {
                        activityModuleList = mOperator.getHotActivities(paramGetActs);
                    } else {
                        activityModuleList = mOperator.getActivities(paramGetActs);
                    }
                    // No empty-list fallback here: a null result clears the lock in onNext but
                    // sends nothing to the view.
                    subscriber.onNext(activityModuleList);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityModuleList>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                        if (getView() != null) {
                            // Unlike the first-page path, errors here carry no network flag.
                            getView().handleMoreError(mIError.getErrorHint(e));
                        }
                    }

                    @Override
                    public void onNext(ActivityModuleList result) {
                        mSubscription = null;
                        if (getView() != null && result != null) {
                            getView().handleMoreData(result.getList());
                        }
                    }
                });
    }

    /**
     * Reads the stored list for uid and type; the view receives the inner list on success and null
     * on error.
     */
    public void getCacheActivities(final String uid, final String type){
        if (mSubscription != null) {
            return;
        }

        mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModuleList>() {

            @Override
            public void call(Subscriber<? super ActivityModuleList> subscriber) {
                // There is no try/catch here. An exception thrown by this call ends in the
                // subscriber's onError, which still releases the lock.
                ActivityModuleList list = mOperator.getCacheActivities(uid, type);

                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<ActivityModuleList>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mSubscription = null;
                if (getView() != null) {
                    // A failed read is reported as null, so handleCacheData has to accept null.
                    getView().handleCacheData(null);
                }
            }

            @Override
            public void onNext(ActivityModuleList result) {
                mSubscription = null;
                if (getView() != null && result != null) {
                    getView().handleCacheData(result.getList());
                }
            }
        });
    }

    /**
     * Wraps list, with its size as the count, and writes it to the cache for uid and type; the
     * view is never told the outcome. Because of the shared lock, a save issued while a load is
     * running is skipped.
     */
    public void saveCacheActivities(final List<ActivityModule> list, final String uid, final String type) {
        if (mSubscription != null) {
            return;
        }

        mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                ActivityModuleList moduleList = new ActivityModuleList();
                // A null list throws here on the io thread; the failure goes to onError, which
                // only releases the lock.
                moduleList.setCount(list.size());
                moduleList.setList(list);
                mOperator.saveCacheActivities(moduleList, uid, type);

                // Only onCompleted is emitted, so the subscriber's onCompleted is the path that
                // releases the lock on success.
                subscriber.onCompleted();
            }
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

    /**
     * Deletes one activity by id and reports to handleDeleteActivity after both success and
     * failure.
     */
    public void deleteActivity(final String activityId){
        if(mSubscription != null){
            return;
        }
        mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    mOperator.deleteActivityById(activityId);
                    // The value only has to be non-null to pass the check in onNext.
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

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
                        // Failure passes the error hint through the same callback that success
                        // uses.
                        if (getView() != null) {
                            getView().handleDeleteActivity(mIError.getErrorHint(e));
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        mSubscription = null;
                        if (getView() != null && result != null) {
                            getView().handleDeleteActivity("");
                        }
                    }
                });
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing keeps pending callbacks from reaching the detached view. Resetting the
        // field lets a newly attached view start requests again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
