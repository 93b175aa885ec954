/*
 * A show-name strategy that never shows the sender's name, whatever message it is given; the
 * message is not read.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 缺省显示人名策略：不显示人名
 */
public class DefaultShowNameStrategy implements IShowNameStrategy {

	public DefaultShowNameStrategy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean isShowName(ISDPMessage msg) {
		return false;
	}

}
