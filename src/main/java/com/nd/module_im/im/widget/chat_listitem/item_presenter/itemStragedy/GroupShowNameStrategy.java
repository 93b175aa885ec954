/*
 * Group chat rule: the name is shown for messages from others and hidden for the user's own, as
 * decided by isFromSelf.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 群聊显示人名策略
 */
public class GroupShowNameStrategy implements IShowNameStrategy {

	public GroupShowNameStrategy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean isShowName(ISDPMessage msg) {
		return (msg.isFromSelf() ? false : true);// 我方人名不显示
	}

}
