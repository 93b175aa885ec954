/*
 * Loads the full list of activity types on an io thread and hands it to the attached view on the
 * main thread. getActivityTypeList fetches a first page of 30 through the injected operator. If
 * the reported total is larger, it keeps requesting pages from the current list size until the
 * total is reached or a page comes back empty. mSubscription marks a load in progress: while it is
 * set, further calls do nothing, and it is cleared on result, error or view detach.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.IActivityTypeView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActActivityTypePresenter extends BasePresenter<IActivityTypeView> {

    private final IActivityOperator mOperator;
    private final IError mIError;
    /**
     * Non-null while a load is running; the guard in getActivityTypeList relies on it being reset
     * in onNext, onError and onViewDetach.
     */
    private Subscription mSubscription;

    @Inject
    public ActActivityTypePresenter(IActivityOperator pOperator, IError pIError) {
        this.mOperator = pOperator;
        this.mIError = pIError;
    }

    public void getActivityTypeList() {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        final int size = 30;// 获取的活动实例的个数.
                        ArrayList<ActivityType> items = new ArrayList<ActivityType>();
                        // The offset is items.size(), which is 0 here, so the first page starts at
                        // the beginning.
                        GetActivityTypeResult itemsInfos = mOperator.getActivityTypes(items.size(), size, true);
                        if (itemsInfos != null && itemsInfos.getItems() != null) {
                            items.addAll(itemsInfos.getItems());
                            // Example: a count of 75 gives further pages at offsets 30 and 60,
                            // after which 75 items are held and the loop ends.
                            if (itemsInfos.getCount() > size) {
                                while (items.size() < itemsInfos.getCount()) {
                                    // Later pages are requested through
                                    // ActivityOperator.instance() rather than mOperator, at an
                                    // offset equal to the number of items collected so far.
                                    GetActivityTypeResult pageInfos = ActivityOperator.instance().getActivityTypes(items.size(), size, true);
                                    // stop when a page brings nothing new
                                    if (pageInfos == null || pageInfos.getItems() == null || pageInfos.getItems().isEmpty()) {
                                        break;
                                    }
                                    items.addAll(pageInfos.getItems());
                                }
                            }
                        }
                        // Sent even when the first result or its item list is null, so the view
                        // then receives an empty list.
                        subscriber.onNext(items);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        // Only DaoException is caught here; it reaches onError, which turns it
                        // into a hint text through mIError.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Cleared before the view is called, so the view can start a new load from
                    // within its handler.
                    mSubscription = null;
                    if (getView() != null) {
                        getView().handleActivityTypeListError(mIError.getErrorHint(e));
                    }
                }

                @Override
                public void onNext(Object o) {
                    mSubscription = null;
                    if (getView() != null) {
                        // This source only ever emits the non-null items list, so the cast below
                        // holds.
                        if (o != null) {
                            ArrayList<ActivityType> items = (ArrayList<ActivityType>) o;
                            getView().handleActivityTypeList(items);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
