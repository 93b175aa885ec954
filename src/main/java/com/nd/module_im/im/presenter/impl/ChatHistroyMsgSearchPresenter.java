/*
 * Runs a history search on the conversation taken from the view at construction time. The work
 * happens on the RxJava io scheduler, and the results or failure come back on the main thread to
 * the view callback. mIsGettingData is true while a search is running and reset on each outcome.
 * Each call replaces mSearchSubscription, so cancel stops only the latest search. onDestroy
 * unsubscribes everything and drops the callback.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.im.presenter.IChatHistoryMsgSearchPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatHistroyMsgSearchPresenter implements IChatHistoryMsgSearchPresenter {
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	private Subscription mSearchSubscription;
	IChatHistoryMsgSearchPresenter.IView mSearchCallback;
	IConversation mConversation;
	/**
	 * This flag is set on the io thread when the search body starts. It is cleared on the main
	 * thread by whichever of onNext, onError or onCompleted arrives.
	 */
	boolean mIsGettingData;

	public ChatHistroyMsgSearchPresenter(@NonNull IChatHistoryMsgSearchPresenter.IView searchCallback) {
		if (Boolean.FALSE) System.out.println(Hack.class);
		this.mSearchCallback = searchCallback;
		this.mConversation = searchCallback.getConversation();
	}

	@Override
	public void searchHistoryMsg(final String key, final long start, final int count, final String startTime, final String endTime) {
		this.mSearchSubscription = Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
			@Override
			public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
				ChatHistroyMsgSearchPresenter.this.mIsGettingData = true;
				try
				{
					// A null result is turned into an error, so the view gets onSearchFail instead
					// of a null list.
					List<ISDPMessage> messages = ChatHistroyMsgSearchPresenter.this.mConversation.searchHistory(key, start, count, startTime, endTime);
					if (messages == null)
					{
						subscriber.onError(new Throwable());
						return;
					}
					subscriber.onNext(messages);
					return;
				}
				catch (Exception e)
				{
					subscriber.onError(e);
				}
				finally
				{
					// The finally block also runs after both returns, so a successful search emits
					// onNext followed by onCompleted.
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ISDPMessage>>() {
			@Override
			public void onCompleted() {
				ChatHistroyMsgSearchPresenter.this.mIsGettingData = false;
			}

			@Override
			public void onError(Throwable throwable) {
				ChatHistroyMsgSearchPresenter.this.mIsGettingData = false;
				if (ChatHistroyMsgSearchPresenter.this.mSearchCallback != null) {
					ChatHistroyMsgSearchPresenter.this.mSearchCallback.onSearchFail();
				}
			}

			@Override
			public void onNext(List<ISDPMessage> messages) {
				ChatHistroyMsgSearchPresenter.this.mIsGettingData = false;
				if (ChatHistroyMsgSearchPresenter.this.mSearchCallback != null) {
					ChatHistroyMsgSearchPresenter.this.mSearchCallback.onSearchSuccess(messages);
				}
			}
		});
		// Keeping every search in the composite lets onDestroy unsubscribe searches even after a
		// newer call has replaced mSearchSubscription.
		this.mCompositeSubscription.add(this.mSearchSubscription);
	}

	@Override
	public boolean isGettingData() {
		return this.mIsGettingData;
	}

	@Override
	public void cancel() {
		if ((this.mSearchSubscription != null) && (!this.mSearchSubscription.isUnsubscribed())) {
			this.mSearchSubscription.unsubscribe();
		}
	}

	@Override
	public void onDestroy() {
		if (this.mCompositeSubscription != null) {
			this.mCompositeSubscription.unsubscribe();
		}
		if ((this.mSearchSubscription != null) && (!this.mSearchSubscription.isUnsubscribed())) {
			this.mSearchSubscription.unsubscribe();
		}
		// The callback is cleared because onNext and onError check it for null before calling the
		// view.
		this.mSearchCallback = null;
	}
}
