/*
 * Action that shows the peer's online status in the chat title bar. It asks MessageUtils for a
 * text description of the online info, sets that text on the subtitle view, and hides the view
 * when the text is empty.
 */
package com.nd.module_im.im.presenter.impl;

import android.text.TextUtils;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ChatFragmentP2PPresenterOnlineStatusAction implements Action1<IMOnlineInfo> {
	final ChatFragment_P2PPresenter presenter;

	ChatFragmentP2PPresenterOnlineStatusAction(ChatFragment_P2PPresenter presenter) {
		if (Boolean.FALSE) System.out.println(Hack.class);
		this.presenter = presenter;
	}

	@Override
	public void call(IMOnlineInfo onlineInfo) {
		String description = MessageUtils.getOnlineDescription(this.presenter.mView.getHostActivity(), onlineInfo);
		// 8 is View.GONE and 0 is View.VISIBLE, so the subtitle hides whenever there is no online
		// description.
		this.presenter.mView.getTvSubTitle().setVisibility(TextUtils.isEmpty(description) ? 8 : 0);
		// The text is set even when the view is hidden, so an empty description also clears any
		// older status.
		this.presenter.mView.getTvSubTitle().setText(description);
	}
}
