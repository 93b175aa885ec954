/*
 * Looks up the conversation for the item's groupId on the subscribing thread, deletes all of its
 * messages, and reports a single true value on success or an error otherwise, then calls
 * onCompleted in both cases.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;

class ClearGroupMessages implements Observable.OnSubscribe {

	final ClearMessagesItem item;

	ClearGroupMessages(ClearMessagesItem outer) {
		super();
		item = outer;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object subscriber) {
		clearMessages((Subscriber) subscriber);
	}

	public void clearMessages(Subscriber<? super Boolean> subscriber) {
		IConversation conversation = _IMManager.instance.getConversation(
				String.valueOf(item.groupId), EntityGroupType.GROUP);
		// When no conversation is found, result stays false, so a missing conversation is reported
		// as an error, just like a failed delete.
		boolean result = false;
		if (conversation != null) {
			result = conversation.deleteAllMessages();
		}
		if (result) {
			subscriber.onNext(result);
		} else {
			subscriber.onError(new Throwable());
		}
		subscriber.onCompleted();
	}
}
