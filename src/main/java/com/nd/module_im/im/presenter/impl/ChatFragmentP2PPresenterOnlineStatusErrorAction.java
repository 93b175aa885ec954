/*
 * Error callback for the online status stream of a one-to-one chat; it prints the stack trace and
 * leaves the subtitle as it was.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ChatFragmentP2PPresenterOnlineStatusErrorAction implements Action1<Throwable> {
	final ChatFragment_P2PPresenter presenter;

	ChatFragmentP2PPresenterOnlineStatusErrorAction(ChatFragment_P2PPresenter presenter) {
		if (Boolean.FALSE) System.out.println(Hack.class);
		this.presenter = presenter;
	}

	@Override
	public void call(Throwable throwable) {
		throwable.printStackTrace();
	}
}
