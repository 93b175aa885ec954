/*
 * Rx source that fetches the conversation through the presenter's getConversation on the
 * subscribing thread and emits it; an exception is printed and passed to onError. The raw call
 * casts its argument to a Subscriber.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;

/**
 * 加载会话
 */

class ConversationLoader implements Observable.OnSubscribe {
	final BaseFileListPresenter presenter;
	final long entityId;

	ConversationLoader(BaseFileListPresenter presenter, long entityId) {
		this.presenter = presenter;
		this.entityId = entityId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object o) {
		loadConversation((Subscriber)o);
	}

	public void loadConversation(Subscriber<? super IConversation> subscriber) {
		try {
			subscriber.onNext(presenter.getConversation(entityId));
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		} finally {
			subscriber.onCompleted();
		}
	}
}
