/*
 * Task that tells the chat view to stop showing the typing status. It holds no state of its own,
 * and every run makes the same call.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentP2PPresenterTypingTimeoutRunnable implements Runnable {
	final ChatFragment_P2PPresenter presenter;

	ChatFragmentP2PPresenterTypingTimeoutRunnable(ChatFragment_P2PPresenter presenter) {
		if (Boolean.FALSE) System.out.println(Hack.class);
		this.presenter = presenter;
	}

	@Override
	public void run() {
		this.presenter.mView.changeTypingStatus(false);
	}
}
