/*
 * Fetches pages of a conversation's history messages on an IO thread and delivers each result to
 * the view on the main thread, through HistoryMessagesAction on success and HistoryErrorAction on
 * failure. A missing conversation or a failed fetch reaches the view as a null result. Only one
 * fetch stays live, because each new request and quit() cancel the previous subscription.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.im.presenter.IChatFragment_HistoryPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatFragment_HistoryPresenter implements IChatFragment_HistoryPresenter {

	private IConversation mConversation;

	IView mView;

	public ChatFragment_HistoryPresenter(@NonNull IView view) {
		mView = view;
		mConversation = mView.getConversation();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private Subscription mGetMsgSub;

	@Override
	public void getMoreMessages(long id, int num, boolean isRefresh) {
		// The view still gets a null result here, so its loading state can end even though nothing
		// is fetched.
		if (mConversation == null) {
			mView.onMessageGet(null);
			return;
		}

		// For example, id 100 and num 20 start at 120 when not refreshing, and at 100 on refresh.
		long startId = id;
		if (!isRefresh) {
			startId = startId + num;
		}
		// Cancelling the older fetch keeps a stale page from reaching the view after a newer
		// request.
		if(mGetMsgSub != null)
			mGetMsgSub.unsubscribe();
		mGetMsgSub = mConversation.getHistoryMessages(startId, num) //非刷新时起始ID需加上本次获取的条数
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryMessagesAction(this), new HistoryErrorAction(this));

	}

	@Override
	public void quit() {
		if(mGetMsgSub != null)
			mGetMsgSub.unsubscribe();
	}



}
