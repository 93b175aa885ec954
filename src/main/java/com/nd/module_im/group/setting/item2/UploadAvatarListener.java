/*
 * Adapts upload callbacks to an Rx subscriber: success emits the Group being updated and then
 * completes, failure emits the exception as an error, and begin and progress notifications are
 * ignored.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import rx.Subscriber;

class UploadAvatarListener implements IDataProcessListener {

	final UploadAvatarCall call;
	final Subscriber subscriber;

	UploadAvatarListener(UploadAvatarCall uploadAvatarCall, Subscriber subscriber) {
		super();
		call = uploadAvatarCall;
		this.subscriber = subscriber;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNotifyBeginExecute(String key,
			String param, boolean isCache) {

	}

	@Override
	public void onNotifyPostExecute(String key,
			String param, boolean isCache, Object obj) {
		// The Group held by the call is emitted rather than obj, so GroupAvatarSubscriber receives
		// the same group whose avatar was set.
		subscriber.onNext(call.group);
		subscriber.onCompleted();
	}

	@Override
	public void onNotifyProgress(String key,
			String param, boolean isCache, long current, long total) {

	}

	@Override
	public void onNotifyPostFail(String key, String param,
			boolean isCache, Exception e) {
        subscriber.onError(e);
	}

}
