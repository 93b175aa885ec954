/*
 * Converts between area ids and area names off the main thread and reports the results to an
 * AreaMVPView. Each public lookup wraps blocking IActivityOperator calls in an Observable that
 * runs on the io scheduler. It delivers either the list or an IError hint on the Android main
 * thread. Both lookups share one subscription field, so while either is running, further calls to
 * either method are dropped. The field is cleared when a result or error arrives or when the view
 * detaches.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 根据地域 id 获取地域名称
 *
 */
public class AreaPresenter extends BasePresenter<AreaMVPView> {

    /**
     * Non-null only while a lookup is in flight; it serves as the busy flag for both getAreaNames
     * and getAreaIdList.
     */
    private Subscription mSubscription;

    private final IActivityOperator mOperator;
    private final IError mIError;

    @Inject
    public AreaPresenter(IActivityOperator pOperator, IError pIError) {
        mOperator = pOperator;
        mIError = pIError;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Resolves each id to a single name; ids whose lookup yields a null or empty node list are
     * skipped, so the result can be shorter than the input. For ids [1, 2, 3] where 2 finds
     * nothing, the view gets two names, those of 1 and 3. The call does nothing while any lookup
     * is already running.
     */
    public void getAreaNames(final ArrayList<Long> pAreaIdList) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> pSubscriber) {
                    try {
                        final ArrayList<String> nameList = new ArrayList<String>();
                        // Runs on an io thread; a DaoException on any id aborts the whole loop, so
                        // no partial list is emitted.
                        for (long areaId : pAreaIdList) {
                            AreaNodeList areaNodeList = mOperator.getAreaNameByAreaId(areaId);
                            if (areaNodeList != null && !areaNodeList.getAreaNodes().isEmpty()) {
                                // Only the first node's name is kept when the operator returns
                                // several.
                                nameList.add(areaNodeList.getAreaNodes().get(0).getAreaName());
                            }
                        }
                        pSubscriber.onNext(nameList);
                        pSubscriber.onCompleted();
                    } catch (DaoException pE) {
                        pE.printStackTrace();
                        // Routed to the error action below, which turns it into a hint for
                        // showAreaNameError.
                        pSubscriber.onError(pE);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Object>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Object pAreaNameList) {
                            // Cleared before the view check so a later call can start even when no
                            // view was attached to receive this result.
                            mSubscription = null;
                            if (getView() == null || pAreaNameList == null) {
                                return;
                            }
                            // The OnSubscribe above only ever emits an ArrayList<String>, so this
                            // cast holds.
                            getView().showAreaNameList((ArrayList<String>) pAreaNameList);
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable pThrowable) {
                            // An error also releases the busy flag, so the user can retry.
                            mSubscription = null;
                            if (getView() == null) {
                                return;
                            }
                            getView().showAreaNameError(mIError.getErrorHint(pThrowable));
                        }
                    });
        }
    }

    /**
     * Resolves each name to every matching id and flattens them in input order; names with no
     * nodes add nothing. For names [A, B] where A matches ids 10 and 11 and B matches 20, the
     * result is [10, 11, 20]. The call is ignored while another lookup is running.
     */
    public void getAreaIdList(final ArrayList<String> pAreaNameList) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> pSubscriber) {
                    try {
                        final ArrayList<Long> areaIdList = new ArrayList<Long>();
                        for (String areaName : pAreaNameList) {
                            AreaNodeList areaNodeList = mOperator.getAreaIdByAreaName(areaName);
                            if (areaNodeList != null && !areaNodeList.getAreaNodes().isEmpty()) {
                                for (AreaNode areaNode : areaNodeList.getAreaNodes()) {
                                    areaIdList.add(areaNode.getAreaId());
                                }
                            }
                        }
                        // The resolved ids are stored on the shared ActActivityInstance from the
                        // io thread before the view is told, even when the list is empty.
                        ActActivityInstance.instance().setLocationAreaIds(areaIdList);
                        pSubscriber.onNext(areaIdList);
                        pSubscriber.onCompleted();
                    } catch (DaoException pE) {
                        pE.printStackTrace();
                        pSubscriber.onError(pE);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Object>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Object pAreaNameList) {
                            // Same busy-flag release as in getAreaNames; the emitted value here is
                            // the ArrayList<Long> built above.
                            mSubscription = null;
                            if (getView() == null || pAreaNameList == null) {
                                return;
                            }
                            getView().showAreaIdList((ArrayList<Long>) pAreaNameList);
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable pThrowable) {
                            // Releasing the flag on error lets getAreaIdList or getAreaNames run
                            // again.
                            mSubscription = null;
                            if (getView() == null) {
                                return;
                            }
                            getView().showAreaIdError(mIError.getErrorHint(pThrowable));
                        }
                    });
        }
    }

    /**
     * Stops any running lookup so no callback reaches a detached view, and clears the busy flag so
     * the presenter can be used again after a new attach.
     */
    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
