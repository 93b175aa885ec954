/*
 * Gift-bag open callback that finishes the given activity when the open task reports back, for
 * success and failure alike, since the flag is ignored.
 */
package com.nd.android.backpacksystem.activity;

import com.nd.android.backpacksystem.util.OpenGiftBagTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 打开礼包完成后关闭页面
 */
class GiftbagOpenCallbackImpl
		implements OpenGiftBagTask.OpenCallback {
	final OpenGiftbagActivity activity;

	GiftbagOpenCallbackImpl(OpenGiftbagActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void onResult(Boolean success) {
		this.activity.finish();
	}
}
