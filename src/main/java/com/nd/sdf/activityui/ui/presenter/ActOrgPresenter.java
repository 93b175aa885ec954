/*
 * Reads the current user's organisation data on an io thread and passes it to the attached view on
 * the main thread. getUserOrgIdList builds a list of the user's own org node id followed by its
 * parent node ids. getOrgName turns a list of node ids into their names through the org node DAO.
 * Both methods share one mSubscription, so a call made while either is in flight is ignored. The
 * field is cleared when a result or error arrives and on view detach, which lets the view call
 * getOrgName from its handleOrgData callback.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.ui.uiInterface.IUserOrgView;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取用户的组织结构
 */
public class ActOrgPresenter extends BasePresenter<IUserOrgView> {
    private final IError mIError;
    /**
     * Set while either request is running; a non-null value makes both getUserOrgIdList and
     * getOrgName return without doing any work.
     */
    private Subscription mSubscription;

    @Inject
    public ActOrgPresenter(IError pIError) {
        mIError = pIError;
    }

    public void getUserOrgIdList() {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    final User user = ActUICfg.getUser();
                    if (user != null) {
                        try {
                            final OrgNode orgNode = user.getOrgNode();
                            if (orgNode != null) {
                                List<Long> allParentNodes = new ArrayList<>();
                                // The user's own node id comes first, followed by whatever ids
                                // getAllParentNodes returns, so node 7 always heads the list.
                                allParentNodes.add(orgNode.getNodeId());
                                try {
                                    allParentNodes.addAll(orgNode.getAllParentNodes());
                                } catch (ResourceException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                                subscriber.onNext(allParentNodes);
                            } else {
                                // A user with no org node is reported as a null list, which
                                // reaches the view as handleOrgData(null).
                                subscriber.onNext(null);
                            }
                        } catch (DaoException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                    // Sent in every case; when there is no user this completion is the only event,
                    // so the view gets no callback.
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        // Records that onNext ran on this subscriber, so that onCompleted leaves
                        // mSubscription alone.
                        private boolean mDelivered;

                        @Override
                        public void onCompleted() {
                            // After onNext the view may already have started getOrgName, whose
                            // subscription must stay.
                            if (!mDelivered) {
                                mSubscription = null;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleOrgDataError(mIError.getErrorHint(e));
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            mDelivered = true;
                            // Cleared before the view is called, so that getOrgName, started from
                            // handleOrgData, passes its null check.
                            mSubscription = null;
                            if (getView() != null) {
                                if (o != null) {
                                    getView().handleOrgData((List<Long>) o);
                                } else {
                                    getView().handleOrgData(null);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * nodeIds is iterated whenever the user has an org node, so it must then be non-null; each id
     * is looked up in the org of the user's own node.
     */
    public void getOrgName(final ArrayList<Long> nodeIds) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    OrgNode node = null;
                    final ArrayList<String> nameList = new ArrayList<>();
                    User user = ActUICfg.getUser();
                    try {
                        if (user != null) {
                            node = user.getOrgNode();
                        }
                        if (node != null) {
                            for (long nodeId : nodeIds) {
                                // Each id is fetched as a node of the same org as the user's node,
                                // and the names keep the order of nodeIds.
                                OrgNode orgNode = UCDaoFactory.getInstance().newOrgNodeDao().get(node.getOrgId(), nodeId);
                                String nodeName = orgNode.getNodeName();
                                nameList.add(nodeName);
                            }
                            subscriber.onNext(nameList);
                        } else {
                            // When there is no user or no org node a null list is emitted.
                            subscriber.onNext(null);
                        }

                    } catch (DaoException e) {
                        e.printStackTrace();
                        // A DaoException from any lookup abandons the whole list; onError turns it
                        // into a hint for handleOrgNameError.
                        subscriber.onError(e);
                    }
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
                            if (getView() != null) {
                                getView().handleOrgNameError(mIError.getErrorHint(e));
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // Cleared here as well, because the view may start another request
                            // from its handler before onCompleted arrives.
                            mSubscription = null;
                            if (getView() != null) {
                                if (o != null) {
                                    getView().handleOrgName(((ArrayList<String>) o));
                                } else {
                                    // A null list, from a missing user or org node, is shown as an
                                    // org name error with an empty hint.
                                    getView().handleOrgNameError("");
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
