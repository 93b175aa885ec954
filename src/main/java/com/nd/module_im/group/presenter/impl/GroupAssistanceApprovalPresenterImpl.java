/*
 * Loads the list of related-group notices and approves or denies the join requests in them.
 * Storage and network work runs on the IO scheduler, and results come back on the Android main
 * thread. loadData pages through every notice with getRelatedGroups and hands the whole list to
 * the view. mSubscription guards that load so only one runs at a time. approveRequest and
 * deniedRequest both go through the two getRequestSubscription overloads: the first shows a
 * pending message and builds the view callbacks, the second calls approveMember on the local group
 * and records the notice's new status. onDestroy unsubscribes both streams so no callback reaches
 * the view afterwards.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.module_im.group.presenter2.GroupAssistanceApprovalPresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupAssistanceApprovalPresenterImpl implements GroupAssistanceApprovalPresenter {

    final View mView;
    /**
     * Holds the running list load and is null when idle; the load callbacks below reset it.
     */
    Subscription mSubscription;
    /**
     * Holds the latest approve or deny stream. Each new action replaces the reference, and
     * onDestroy unsubscribes only the one held here.
     */
    private Subscription mRequestSubscription;

    public GroupAssistanceApprovalPresenterImpl(final View view) {
        mView = view;
        // Boolean.FALSE unboxes to false, so this block never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadData() {
        // A load that is already running is not started again. The field is cleared only when the
        // load completes or fails, so repeated calls while the list is loading are ignored.
        if (mSubscription == null) {
            // The pending message shown here is cleared by whichever of the error or completion
            // callbacks ends the stream.
            mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_loading));
            mSubscription = getSubscription(new Action1<List<RelatedGroup>>() {
                @Override
                public void call(List<RelatedGroup> list) {
                    // The list arrives in one onNext, because getRelatedGroups gathers every page
                    // before returning.
                    mView.setRelatedGroups(list);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    e.printStackTrace();
                    mView.clearPending();
                    // Clearing the field on failure lets a later loadData call start a fresh load.
                    mSubscription = null;
                    mView.toast(ErrorMessages.messageOrResource(e, R.string.im_chat_operation_failed));
                }
            }, new Action0() {
                @Override
                public void call() {
                    mView.clearPending();
                    mSubscription = null;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null) {
            // Unsubscribing stops queued main-thread callbacks from touching a view that is being
            // destroyed.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mRequestSubscription != null) {
            mRequestSubscription.unsubscribe();
            mRequestSubscription = null;
        }
    }

    @Override
    public void approveRequest(RelatedGroup relatedGroup) {
        mRequestSubscription = getRequestSubscription(true, relatedGroup);
    }

    @Override
    public void deniedRequest(RelatedGroup relatedGroup) {
        mRequestSubscription = getRequestSubscription(false, relatedGroup);
    }

    private Subscription getRequestSubscription(boolean isApproval, RelatedGroup relatedGroup) {
        int pendingTextRes;
        pendingTextRes = R.string.im_chat_group_assistance_operating_please_waiting;
        mView.pending(IMGlobalVariable.getContext().getString(pendingTextRes));
        // The notice's operator is the member whose request is approved or denied.
        return getRequestSubscription(isApproval, relatedGroup, relatedGroup.getOperator(),
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean operateResult) {
                        // A false result means approveMember returned false; in that case the
                        // stored notice status was not changed.
                        if (operateResult) {
                            mView.toast(IMGlobalVariable.getContext().getString(R.string.im_chat_operate_done));
                        } else {
                            mView.toast(IMGlobalVariable.getContext().getString(R.string.im_chat_operation_failed));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // On failure the completion callback is not reached, so the pending
                        // message is cleared here as well.
                        mView.clearPending();

                        String messageRes = ErrorMessages.messageOrResource(throwable, R.string.im_chat_operation_failed);
                        mView.toast(messageRes);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        mView.clearPending();
                    }
                });
    }

    private Subscription getRequestSubscription(final boolean isApproval, final RelatedGroup relatedGroup, final String operatorUri,
                                                Action1<Boolean> onResult, Action1<Throwable> onError, Action0 onComplete) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // A DbException from the store or from a status update skips to the outer
                    // catch and reaches the error callback.
                    MyGroups myGroups = _IMManager.instance.getMyGroups();

                    try {
                        // approveMember reports a failed request as a ResourceException, which the
                        // inner catch handles.
                        boolean isSuccess = myGroups.getLocalGroupByGid(relatedGroup.getGroupId()).approveMember(operatorUri, isApproval);
                        if (isSuccess) {
                            if (isApproval) {
                                myGroups.updateAidRelatedGroupStatus(relatedGroup.getMessageId(), RelatedGroupStatus.PASSED);
                            } else {
                                myGroups.updateAidRelatedGroupStatus(relatedGroup.getMessageId(), RelatedGroupStatus.DENIED);
                            }
                        }
                        subscriber.onNext(isSuccess);
                    } catch (ResourceException e) {
                        // When the request no longer exists on the server, the notice is marked
                        // UNKNOWN locally before the error is passed on.
                        if (GroupUtils.isRequestNotFound(e, IMGlobalVariable.getContext())) {
                            _IMManager.instance.getMyGroups().updateAidRelatedGroupStatus(relatedGroup.getMessageId(),
                                    RelatedGroupStatus.UNKNOWN);
                        }

                        subscriber.onError(e);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // onCompleted is sent even after onError. The subscribe wrapper drops events
                    // after the first terminal one, so the view gets the error or the completion
                    // callback, not both.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onResult, onError, onComplete);
    }

    private Subscription getSubscription(Action1<List<RelatedGroup>> onResult, Action1<Throwable> onError, Action0 onComplete) {
        return Observable.create(new Observable.OnSubscribe<List<RelatedGroup>>() {
            @Override
            public void call(Subscriber<? super List<RelatedGroup>> subscriber) {
                try {
                    subscriber.onNext(getRelatedGroups());
                } catch (DbException e) {
                    e.printStackTrace();

                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onResult, onError, onComplete);
    }

    /**
     * Reads every notice in pages of 100 and stops at the first page shorter than 100. For 230
     * notices the offsets are 0, 100 and 200, and the calls return 100, 100 and 30. For exactly
     * 200 a third call returns 0 and ends the loop.
     */
    final List<RelatedGroup> getRelatedGroups() throws DbException{
        List<RelatedGroup> allList = new ArrayList<>();

        List<RelatedGroup> list;
        do {
            // Each pass asks for the next 100 notices, starting after those already read.
            list = _IMManager.instance.getMyGroups().getAidRelatedGroups(allList.size(), 100);
            allList.addAll(list);
        } while (list.size() >= 100);

        return allList;
    }
}
