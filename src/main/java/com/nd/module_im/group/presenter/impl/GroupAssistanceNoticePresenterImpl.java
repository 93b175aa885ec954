/*
 * Loads the current user's related-group notices for a view, deletes one of them, and approves or
 * denies group invitations. Each of these is an RxJava job that calls the IM SDK on the io
 * scheduler and reports back to the view on the Android main thread. Three Subscription fields
 * track the running list read, delete and invitation jobs. The list and delete fields also act as
 * busy flags: a new job of that kind starts only while its field is null, and that job's callbacks
 * set it back to null. onDestroy unsubscribes and clears all three.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.module_im.group.presenter2.GroupAssistanceNoticePresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群助手通知的 Presenter 实现类
 */
public class GroupAssistanceNoticePresenterImpl implements GroupAssistanceNoticePresenter {
    /**
     * Log tag, used when the delete job completes.
     */
    static final String TAG = GroupAssistanceNoticePresenterImpl.class.getSimpleName();

    /**
     * Target of all loading, pending, toast and list updates; the job callbacks reach it on the
     * Android main thread.
     */
    final View mView;
    /**
     * Running list read, or null when none; a non-null value stops loadData and reloadData from
     * starting another read.
     */
    Subscription mSubscription;
    /**
     * Running delete, or null; while it is set, further delete calls are ignored.
     */
    Subscription mDeleteSubscription;
    /**
     * Latest invitation job; each call overwrites it, so onDestroy cancels only the most recent
     * one.
     */
    private Subscription mInvitationSubscription;

    public GroupAssistanceNoticePresenterImpl(final View view) {
        mView = view;
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only refers to the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadData() {
        // Checks the shared loader's state first: while it is loading or has failed, the view
        // shows that state and no local read starts.
        if (GroupInnerUtil.INSTANCE.isLoadingRelatedGroup()) {
            mView.loadingMessage();
        } else if (GroupInnerUtil.INSTANCE.isLoadRelatedGroupFailed()) {
            mView.loadMessageFailed();
        } else if (mSubscription == null) {
            // The local list is read and delivered only when the loader is idle and no read is
            // already running.
            mSubscription = getSubscription();
        }
    }

    @Override
    public void reloadData() {
        // Shows the loading text before the shared loader is asked to load again.
        mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_loading));
        // When a local read is already running, only the pending message is shown and the loader
        // is not restarted.
        if (mSubscription == null) {
            GroupInnerUtil.INSTANCE.loadRelatedGroup();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops callbacks to the view after it is gone; nulling the fields returns
        // them to the idle state that the guards check.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mDeleteSubscription != null) {
            mDeleteSubscription.unsubscribe();
            mDeleteSubscription = null;
        }

        if (mInvitationSubscription != null) {
            mInvitationSubscription.unsubscribe();
            mInvitationSubscription = null;
        }
    }

    @Override
    public void delete(RelatedGroup relatedGroup) {
        // Ignores the request while a delete is running, so a second tap cannot start a parallel
        // delete or a second pending message.
        if (mDeleteSubscription == null) {
            mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_deleting));
            mDeleteSubscription = getDeleteSubscription(relatedGroup.getGroupId());
        }
    }

    @Override
    public void approveInvitation(long pGroupId) {
        invitation(pGroupId, true);
    }

    @Override
    public void deniedInvitation(long pGroupId) {
        invitation(pGroupId, false);
    }

    /**
     * There is no busy guard here: each call starts a new job and replaces
     * mInvitationSubscription. The boolean the SDK returns is not shown; any value leads to the
     * same done toast, and any error leads to a message from ErrorMessages with the
     * operation-failed text as fallback.
     */
    private void invitation(final long pGroupId, final boolean isApproved) {
        mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_operating_please_waiting));

        mInvitationSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Passes the current user's URI and the approve flag; true approves the
                    // invitation and false denies it.
                    boolean newRecord = _IMManager.instance.getMyGroups().approveGroupInvitation(pGroupId, IMGlobalVariable.getCurrentUri(), isApproved);
                    subscriber.onNext(newRecord);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Boolean>() {
              @Override
              public void call(Boolean result) {
                  mView.clearPending();
                  mView.toast(IMGlobalVariable.getContext().getString(R.string.im_chat_operate_done));
              }
          },new Action1<Throwable>() {
              @Override
              public void call(Throwable e) {
                  mView.clearPending();
                  String message = ErrorMessages.messageOrResource(e, R.string.im_chat_operation_failed);
                  mView.toast(message);
                  e.printStackTrace();
              }
          });
    }

    /**
     * Reads the whole related-group list off the main thread through getRelatedGroups and hands it
     * to the view; the pending message is cleared on both completion and error.
     */
    private Subscription getSubscription() {
        return Observable.create(new Observable.OnSubscribe<List<RelatedGroup>>() {
            @Override
            public void call(Subscriber<? super List<RelatedGroup>> subscriber) {
                try {
                    List<RelatedGroup> relatedGroups = getRelatedGroups();
                    subscriber.onNext(relatedGroups);

                } catch (DbException throwable) {
                    subscriber.onError(throwable);

                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<RelatedGroup>>() {
            @Override
            public void onCompleted() {
                mView.clearPending();
                // Clearing the field lets loadData and reloadData start a new read. onError clears
                // it as well, so a failed read can be started again.
                mSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                mView.clearPending();
                mView.loadMessageFailed();
                mSubscription = null;
            }

            @Override
            public void onNext(List<RelatedGroup> relatedGroups) {

                // A null list leaves the view unchanged. An empty list is still set and turns on
                // the empty message: size 0 gives emptyMessage(true), and size 3 gives
                // emptyMessage(false).
                if (relatedGroups != null) {
                    mView.setRelatedGroups(relatedGroups);

                    if (relatedGroups.size() > 0) {
                        mView.emptyMessage(false);
                    } else {
                        mView.emptyMessage(true);
                    }
                }
            }
        });
    }

    /**
     * Asks for pages of 100, starting at the number of entries already read. The loop ends when a
     * page comes back with fewer than 100 entries.
     */
    final List<RelatedGroup> getRelatedGroups() throws DbException {
        // The list size doubles as the next offset. For 237 stored entries the calls use offsets
        // 0, 100 and 200 and get back 100, 100 and 37. With exactly 100 entries, a second call at
        // offset 100 returns an empty page and ends the loop.
        List<RelatedGroup> allRelatedGroups = new ArrayList<>();
        List<RelatedGroup> list;
        // 每次最多拉取100条,满100条时继续拉取.
        do {
            list = _IMManager.instance.getMyGroups().getRelatedGroups(allRelatedGroups.size(), 100);
            allRelatedGroups.addAll(list);
        } while (list.size() >= 100);

        return allRelatedGroups;
    }

    /**
     * Deletes one related group by id off the main thread. Only onNext and onError clear
     * mDeleteSubscription; onCompleted just logs the current stack.
     */
    private Subscription getDeleteSubscription(final long pGroupId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    boolean newRecord = _IMManager.instance.getMyGroups().deleteRelatedGroup(pGroupId);
                    subscriber.onNext(newRecord);
                } catch (ResourceException | DbException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                Logger.d(TAG,"onCompleted " + Arrays.toString(Thread.currentThread().getStackTrace()));
            }

            @Override
            public void onError(Throwable e) {
                mView.clearPending();
                String message = ErrorMessages.messageOrResource(e, R.string.im_chat_group_assistance_delete_failed);
                mView.toast(message);

                mDeleteSubscription = null;
            }

            @Override
            public void onNext(Boolean relatedGroups) {
                mView.clearPending();
                mView.toast(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_deleted));
                mDeleteSubscription = null;
            }
        });
    }
}
