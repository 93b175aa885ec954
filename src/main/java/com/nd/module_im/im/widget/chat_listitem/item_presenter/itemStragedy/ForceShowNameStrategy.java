/*
 * A show-name strategy that always shows the sender's name for any message, without reading the
 * message.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 强制显示人名策略
 */
public class ForceShowNameStrategy implements IShowNameStrategy {

	public ForceShowNameStrategy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean isShowName(ISDPMessage msg) {
		return true;
	}

}
