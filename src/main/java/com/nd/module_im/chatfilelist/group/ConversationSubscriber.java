/*
 * Main-thread receiver for the conversation load: it hands the conversation to the view, and on
 * completion or error hides loading and clears loadSubscription so loadConversation can run again.
 * A non-null error shows its message and closes the view.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscriber;

/**
 * 会话加载结果订阅，发布到View
 */

class ConversationSubscriber extends Subscriber {

	final BaseFileListPresenter presenter;

	ConversationSubscriber(BaseFileListPresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCompleted() {
		presenter.view.hideLoading();
		presenter.loadSubscription = null;
	}

	@Override
	public void onError(Throwable e) {
		presenter.view.hideLoading();
		presenter.loadSubscription = null;
		if (e != null) {
			presenter.view.showErrorText(e.getMessage());
			presenter.view.close();
		}
	}

	@Override
	public void onNext(Object o) {
		onConversationLoaded((IConversation)o);
	}

	public void onConversationLoaded(IConversation conversation) {
		presenter.view.showConversation(conversation);
	}
}
