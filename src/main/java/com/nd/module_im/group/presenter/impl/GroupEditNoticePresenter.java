/*
 * Loads and posts a group's notice for a view, running the SDK calls on the IO scheduler and
 * delivering results on the Android main thread. modify posts new text through the locally cached
 * group. On success it toasts, hands the stored content back to the view and broadcasts an app
 * event so other screens can refresh. get reads the "notice" entry from the group's extended info.
 * Each call's subscription goes into one CompositeSubscription, so cannelAll stops every pending
 * load or post; RxJava unsubscribes anything added to a composite after it was unsubscribed, so
 * the presenter cannot be reused after cancelling.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.module_im.group.presenter2.IGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupEditNoticePresenter implements IGroupMessagePresenter {

	IGroupMessagePresenter.View mView;
	long mGroupId;
	Context mContext;
	/**
	 * Collects every subscription started by modify and get so that cannelAll can cancel all of
	 * them in one call.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

	public GroupEditNoticePresenter( IGroupMessagePresenter.View view,Context context, long gid) {
		mGroupId = gid;
		this.mView = view;
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}


    @Override
	public void modify(final String noticeText) {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<GroupNotice>() {
            @Override
            public void call(Subscriber<? super GroupNotice> subscriber) {
                // Skips the server post when the subscriber was cancelled before the IO thread
                // reached this point.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
                GroupNotice notice = null;
                try {
                    // This is a blocking server call, which is why the whole Observable is
                    // subscribed on the IO scheduler.
                    notice = group.postNotice(noticeText);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }

                // A null result becomes an error that carries no message of its own, so the view
                // gets the failure toast instead of the success path.
                if (notice == null) {
                    subscriber.onError(new Throwable());
                } else {
                    subscriber.onNext(notice);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupNotice>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // ErrorMessages chooses the text to show, with the create-failed string
                        // given as the fallback resource.
                        String msg = ErrorMessages.messageOrResource(t, R.string.im_chat_group_notice_create_failed);
                        mView.toast(msg);
                    }

                    @Override
                    public void onNext(GroupNotice notice) {
                        mView.toast(mContext.getString(R.string.im_chat_group_notice_create_ok));
                        // Passes the content returned by the server rather than the text that was
                        // typed, so the view shows what was actually stored.
                        mView.onModifySuccess(notice.getContent());
                        // Runs only after the local view has been updated; the group id is
                        // converted to text for the event payload.
                        notifyOtherModifySucs(String.valueOf(mGroupId));
                    }
                });

        mCompositeSubscription.add(subscription);
	}

    /**
     * 通知其它可能需要更新群公告的界面
     */
    final void notifyOtherModifySucs(String gid) {
        // Fires the app-wide im_group_notice_modify_success event with the group id under the key
        // "gid"; listeners registered elsewhere decide what to refresh.
        AppFactory appFactory = AppFactory.instance();

        MapScriptable eventMap = new MapScriptable<>();
        eventMap.put("gid", gid);
        appFactory.triggerEvent(mContext, "im_group_notice_modify_success", eventMap);
    }
	
	@Override
	public void get() {
		Subscription subscription =  Observable.create(new Observable.OnSubscribe<String>(){

			@Override
			public void call(Subscriber<? super String> subscriber) {
				if(subscriber.isUnsubscribed()){
					return ;
				}		
				String notice = "";
				try {
					Group group = _IMManager.instance.getMyGroups()
							.getLocalGroupByGid(mGroupId);
					
				    // The notice is kept in the group's extended info map under the key "notice";
				    // the cast expects the stored value to be a String.
				    notice = (String) group.getGroupExtInfo().get("notice");
				   
				} catch (ResourceException e) {
					e.printStackTrace();
					subscriber.onError(e);	
				}	
				subscriber.onNext(notice);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<String>() {

			@Override
			public void onCompleted() {

				
			}
			@Override
			public void onError(Throwable t) {
				String msg = ErrorMessages.messageOrResource(t, R.string.im_chat_fetch_group_detail_failed);
				mView.toast(msg);
			}

			@Override
			public void onNext(String notice) {			
				
				// Delivered on the main thread because of observeOn, so the view can update its
				// widgets directly.
				mView.onGetSuccess(notice);
			}
			
		});
		mCompositeSubscription.add(subscription);
	}

	@Override
	public void cannelAll() {
		// Cancels every pending modify and get, so no toast or view callback fires after this.
		mCompositeSubscription.unsubscribe();
	}
}
