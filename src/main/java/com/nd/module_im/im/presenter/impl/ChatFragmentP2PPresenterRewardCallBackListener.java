/*
 * Callback listener for the app factory's component calls. It supplies a fixed request code and
 * the chat's host activity, taken from the presenter's view.
 */
package com.nd.module_im.im.presenter.impl;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;

class ChatFragmentP2PPresenterRewardCallBackListener implements ICallBackListener {
	final ChatFragment_P2PPresenter presenter;

	ChatFragmentP2PPresenterRewardCallBackListener(ChatFragment_P2PPresenter presenter) {
		if (Boolean.FALSE) System.out.println(Hack.class);
		this.presenter = presenter;
	}

	@Override
	public int getRequestCode() {
		// Request code 10 identifies this callback's result; it must not collide with other
		// request codes used by the host activity.
		return 10;
	}

	@Override
	public Activity getActivityContext() {
		// Read on every call, so it reflects the view's current host activity rather than one
		// captured at construction.
		return this.presenter.mView.getHostActivity();
	}
}
