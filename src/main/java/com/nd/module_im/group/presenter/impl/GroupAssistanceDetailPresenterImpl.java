/*
 * Backs the detail screen of one related-group notice. From it the user can open the operator's
 * home page or answer the notice. onApprove picks a stream by the notice flag: a join request goes
 * through approveMember on the local group and updates the stored notice status, while a group
 * invitation goes through approveGroupInvitation. Both streams run on the IO scheduler, report on
 * the main thread and end in finishOperate, which clears the pending state and mSubscription so
 * another answer can be sent. The notice is always read from the view rather than kept here, and
 * onActivityDestroy drops any running stream.
 */
package com.nd.module_im.group.presenter.impl;

import android.support.annotation.StringRes;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.module_im.group.presenter2.GroupAssistanceDetailPresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupFlag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 管家通知详情Presenter实现类
 */
public class GroupAssistanceDetailPresenterImpl implements GroupAssistanceDetailPresenter {
    private static final String TAG = GroupAssistanceDetailPresenterImpl.class.getSimpleName();
    private final View mView;
    private Subscription mSubscription;

    /**
     * Both arguments must be non-null. The notice is only checked here; later reads go through the
     * view's getRelatedGroup.
     */
    public GroupAssistanceDetailPresenterImpl(final View view, final RelatedGroup relatedGroup) {
        if (view == null || relatedGroup == null) {
            throw new IllegalArgumentException();
        }
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void gotoUserHome() {
        // The notice's operator is passed as the user whose portrait was clicked.
        IMComponent.notifyClickPortrait(mView.getContext(), mView.getRelatedGroup().getOperator());
    }

    @Override
    public void onApprove(boolean isApproval) {
        // Only one answer runs at a time; calls while a stream is live are ignored until
        // finishOperate clears the field.
        if (mSubscription == null) {
            mView.pending(R.string.im_chat_group_assistance_operating_please_waiting, false);
            // Only JoinRequest and GroupInvited notices start a stream. The string passed in is
            // the toast shown when the server reports success.
            if (mView.getRelatedGroup().getRelatedGroupFlag() == RelatedGroupFlag.JoinRequest) {
                if (isApproval) {
                    mSubscription = getApproveRequestSubscription(mView, true, R.string.im_chat_group_assistance_passed);
                } else {
                    mSubscription = getApproveRequestSubscription(mView, false, R.string.im_chat_group_assistance_denied);
                }
            } else if (mView.getRelatedGroup().getRelatedGroupFlag() == RelatedGroupFlag.GroupInvited) {
                if (isApproval) {
                    mSubscription = getApproveInvitationSubscription(mView, true, R.string.im_chat_group_assistance_passed);
                } else {
                    mSubscription = getApproveInvitationSubscription(mView, false, R.string.im_chat_group_assistance_denied);
                }
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Sends the answer to a group invitation using the notice's group id and operator. Unlike the
     * join-request path, it writes no local notice status.
     */
    private Subscription getApproveInvitationSubscription(final GroupAssistanceDetailPresenter.View view, final boolean accept,
                                                          final @StringRes int toastMessage) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    boolean isSuccess = _IMManager.instance.getMyGroups().approveGroupInvitation(view.getRelatedGroup().getGroupId(),
                            view.getRelatedGroup().getOperator(), accept);
                    subscriber.onNext(isSuccess);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // onCompleted is sent even after onError; only the first terminal event
                    // reaches the subscriber below.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // Both the completion and error callbacks call finishOperate, because each run
                // reaches only one of them.
                finishOperate(view);
            }

            @Override
            public void onError(Throwable e) {
                finishOperate(view);
                view.toast(ErrorMessages.messageOrResource(e, R.string.im_chat_operation_failed));
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A null or false result counts as failure. The failure toast is shown and the
                // screen stays open.
                if (aBoolean == null || !aBoolean) {
                    view.toast(R.string.im_chat_operation_failed);
                    return;
                }
                view.toast(toastMessage);
                // After a successful answer the screen closes.
                view.finishActivity();
            }
        });
    }

    /**
     * Sends a join-request answer through approveMember on the local group. When it succeeds, the
     * notice's stored status is set to PASSED or DENIED.
     */
    private Subscription getApproveRequestSubscription(final GroupAssistanceDetailPresenter.View view, final boolean accept,
                                                       final @StringRes int toastMessage) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // Fetched outside the try, so it is used by both the success path and the status
                // updates.
                MyGroups myGroups = _IMManager.instance.getMyGroups();
                try {
                    try {
                        boolean isSuccess = myGroups.getLocalGroupByGid(view.getRelatedGroup().getGroupId())
                                .approveMember(view.getRelatedGroup().getOperator(), accept);
                        // The local status is written as PASSED or DENIED only when approveMember
                        // returns true.
                        long messageId = view.getRelatedGroup().getMessageId();
                        if (isSuccess && accept) {
                            myGroups.updateAidRelatedGroupStatus(messageId, RelatedGroupStatus.PASSED);
                        } else if (isSuccess) {
                            myGroups.updateAidRelatedGroupStatus(messageId, RelatedGroupStatus.DENIED);
                        }
                        subscriber.onNext(isSuccess);
                    } catch (ResourceException e) {
                        // A request the server no longer knows is marked UNKNOWN locally before
                        // the error goes to the main thread.
                        if (GroupUtils.isRequestNotFound(e, view.getContext())) {
                            _IMManager.instance.getMyGroups().updateAidRelatedGroupStatus(view.getRelatedGroup().getMessageId(),
                                    RelatedGroupStatus.UNKNOWN);
                        }
                        // The error reaches onError below, which also checks for a missing
                        // request.
                        subscriber.onError(e);

                    }
                } catch (DbException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                finishOperate(view);
            }

            @Override
            public void onError(Throwable e) {
                finishOperate(view);
                view.toast(ErrorMessages.messageOrResource(e, R.string.im_chat_operation_failed));

                // For a missing request the notice was already marked UNKNOWN on the IO thread, so
                // the screen closes after the error toast.
                if (GroupUtils.isRequestNotFound(e, view.getContext())) {
                    view.finishActivity();
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean == null || !aBoolean) {
                    view.toast(R.string.im_chat_operation_failed);
                    return;
                }
                view.toast(toastMessage);
                // A true result shows the success toast for the chosen action and closes the
                // screen.
                view.finishActivity();
            }
        });
    }

    /**
     * The shared end step of both streams. Resetting mSubscription lets onApprove start another
     * answer.
     */
    final void finishOperate(final View view) {
        view.clearPending();
        mSubscription = null;
    }
}
