/*
 * Reads and edits a group's introduction. get loads it from the locally stored group's extra-info
 * map. modify sends a change to the introduction field through the SDK, then passes the
 * introduction value from the returned map to the view. Both run on the io scheduler and deliver
 * results on the Android main thread. Each subscription goes into one CompositeSubscription, so
 * cannelAll cancels whatever is still running.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.module_im.group.presenter2.IGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupEditInstructionPresenter implements IGroupMessagePresenter {
    /**
     * Id of the group whose introduction is read and changed.
     */
    long mGroupId;
    View mView;
    Context mContext;
    /**
     * Collects every job. Once cannelAll unsubscribes it, RxJava at once unsubscribes any
     * subscription added later, so this presenter cannot run new jobs after that call.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public GroupEditInstructionPresenter(View view, Context context, long groupId) {
        this.mGroupId = groupId;
        this.mView = view;
        this.mContext = context;
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only refers to the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void modify(String message) {
        // The field key is "introduction", and onNext reads the same key from the result map, so
        // the two must change together.
        Subscription subscription = _IMManager.instance.getMyGroups().getModificationObservable(mGroupId, "introduction", message)
                                                       .subscribeOn(Schedulers.io())
                                                       .observeOn(AndroidSchedulers.mainThread())
                                                       .subscribe(new Subscriber<Map<String, Object>>() {
                                                           @Override
                                                           public void onCompleted() {

                                                           }

                                                           @Override
                                                           public void onError(Throwable e) {
                                                               String message = ErrorMessages.messageOrResource(e, R.string.im_chat_modify_group_intro_error);
                                                               mView.toast(message);
                                                           }

                                                           @Override
                                                           public void onNext(Map<String, Object> bool) {
                                                               mView.toast(mContext.getString(R.string.im_chat_modify_group_introduction_success));
                                                               // The cast expects a String under this key; if the
                                                               // key is missing, the view receives null.
                                                               String introduction = (String) bool.get("introduction");
                                                               mView.onModifySuccess(introduction);
                                                           }
                                                       });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void get() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Skips the local lookup entirely if the subscriber has already gone.
                if (!subscriber.isUnsubscribed()) {
                    String introduction = "";
                    try {
                        Map<String, Object> map = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId).getGroupExtInfo();
                        // Reads the introduction from the local group's extra-info map; a missing
                        // key yields null.
                        introduction = (String) map.get("introduction");
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onNext(introduction);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .subscribe(new Subscriber<String>() {
                                                  @Override
                                                  public void onCompleted() {

                                                  }

                                                  @Override
                                                  public void onError(Throwable e) {
                                                      String message = ErrorMessages.messageOrResource(e, R.string.im_chat_fetch_group_detail_failed);
                                                      mView.toast(message);
                                                  }

                                                  @Override
                                                  public void onNext(String groupIntroduction) {
                                                      mView.onGetSuccess(groupIntroduction);
                                                  }
                                              });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void cannelAll() {
        // Cancels get and modify jobs that are still running, so their callbacks no longer reach
        // the view.
        mCompositeSubscription.unsubscribe();
    }
}
