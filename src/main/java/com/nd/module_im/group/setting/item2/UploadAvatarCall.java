/*
 * When subscribed, starts the group avatar upload with the image path and the context held by
 * CropAvatarUploadFunc. An UploadAvatarListener bridges the callback-based setGroupAvatar into the
 * subscriber.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

class UploadAvatarCall implements Observable.OnSubscribe {

	final CropAvatarUploadFunc func;
	final Group group;

	UploadAvatarCall(CropAvatarUploadFunc cropAvatarUploadFunc, Group group) {
		super();
		func = cropAvatarUploadFunc;
		this.group = group;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object subscriber) {
		uploadAvatar((Subscriber<? super Group>) subscriber);
	}

	/**
	 * Only an exception thrown by setGroupAvatar itself is reported here; success and later
	 * failure reach the subscriber through the listener callbacks.
	 */
	public void uploadAvatar(Subscriber<? super Group> subscriber) {
		try {
			group.setGroupAvatar(func.avatarPath,
					func.item.context,
					new UploadAvatarListener(this, subscriber));
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		}
	}
}
