/*
 * When subscribed, sends the blocking dismiss-group request for the item's groupId and emits true
 * on success, or an error when the request returns false or throws.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class DismissGroupCall implements Observable.OnSubscribe {

	final DismissGroupItem item;

	DismissGroupCall(DismissGroupItem outer) {
		super();
		item = outer;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object subscriber) {
		dismiss((Subscriber) subscriber);
	}

	public void dismiss(Subscriber<? super Boolean> subscriber) {
	    try {
			if (_IMManager.instance.getMyGroups().dismissGroup(item.groupId)) {
			    subscriber.onNext(true);
			} else {
			    // A false return becomes an error with no message of its own.
			    subscriber.onError(new Throwable());
			}
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		}
	    // Reached after both the success path and the failure paths.
	    subscriber.onCompleted();
	}

}
