/*
 * Receives the dismissal result on the main thread: success finishes the hosting activity, and
 * failure hides the progress and shows a toast with text that ErrorMessages.messageOrResource
 * derives from the error and the dismiss-failed fallback string.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DismissSubscriber extends Subscriber {
	final DismissGroupItem item;

	DismissSubscriber(DismissGroupItem outer) {
		super();
		item = outer;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Object o) {
		finishActivity((Boolean) o);
	}

	@Override
	public void onCompleted() {
		item.dismissProgress();
	}

	@Override
	public void onError(Throwable e) {
		item.dismissProgress();
		String message = ErrorMessages.messageOrResource(e, R.string.im_chat_dismiss_group_failed);
		item.showToast(message);
	}

	/**
	 * The Boolean is ignored because DismissGroupCall only ever emits true, so any onNext means
	 * the group was dismissed.
	 */
	public void finishActivity(Boolean bool) {
		item.activity.finish();
	}

}
