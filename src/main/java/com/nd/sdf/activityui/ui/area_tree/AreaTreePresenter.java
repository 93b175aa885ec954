/*
 * Loads the area tree under a parent id on the io scheduler and hands it to an AreaTreeMVPView on
 * the Android main thread. A single subscription field doubles as a busy flag, so calls made while
 * a load is pending are dropped. The flag is cleared when the tree or an error arrives, or when
 * the view detaches. Errors from the operator reach the view's showError as the raw Throwable.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 活动地域选择
 *
 */
public class AreaTreePresenter extends BasePresenter<AreaTreeMVPView> {

    private Subscription mSubscription;

    private final IActivityOperator mOperator;

    @Inject
    public AreaTreePresenter(IActivityOperator pOperator){
        mOperator = pOperator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * pParentId is the area whose subtree is wanted; AreaTreeActivity passes the current country
     * id.
     */
    public void getAreaTreeNode(final long pParentId){
        if (mSubscription == null){
            mSubscription = Observable.create(new Observable.OnSubscribe<AreaTreeNode>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super AreaTreeNode> pSubscriber) {
                    try {
                        // Blocking call on the io thread; whatever node it returns goes to the
                        // view unchanged.
                        final AreaTreeNode areaTreeNode = mOperator.getAreaTreeNode(pParentId);
                        pSubscriber.onNext(areaTreeNode);
                        pSubscriber.onCompleted();
                    } catch (DaoException pE) {
                        pE.printStackTrace();
                        pSubscriber.onError(pE);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<AreaTreeNode>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(AreaTreeNode pAreaTreeNode) {
                            // Cleared first so the next load can start even when no view is
                            // attached.
                            mSubscription = null;
                            if (getView() == null){
                                return;
                            }
                            getView().showTree(pAreaTreeNode);
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable pThrowable) {
                            mSubscription = null;
                            if (getView() == null){
                                return;
                            }
                            // Unlike AreaPresenter, no error hint is built here; the view receives
                            // the Throwable itself.
                            getView().showError(pThrowable);
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing drops the pending result, so showTree is not called after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
