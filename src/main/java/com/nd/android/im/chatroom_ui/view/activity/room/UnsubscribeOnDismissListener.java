/*
 * Dismiss listener for a progress dialog. Closing the dialog by any route unsubscribes the shared
 * CompositeSubscription, which stops the work it holds.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.DialogInterface;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

final class UnsubscribeOnDismissListener implements DialogInterface.OnDismissListener {

	final CompositeSubscription subscription;

	UnsubscribeOnDismissListener(CompositeSubscription subscription) {
		this.subscription = subscription;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.d(ChatRoomOpener.class.getSimpleName(), "onDismiss dialog");
		// Once unsubscribed, a CompositeSubscription also unsubscribes anything added to it later,
		// so it cannot be reused.
		subscription.unsubscribe();
	}
}
