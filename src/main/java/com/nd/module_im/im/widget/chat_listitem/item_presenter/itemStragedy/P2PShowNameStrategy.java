/*
 * In one-to-one chat, shows the name only when the extra value multi_forward_show_name is
 * non-empty; a null or empty value hides it.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 单聊显示人名策略：只有合并转发消息存在转发姓名时，才显示人名
 */
public class P2PShowNameStrategy implements IShowNameStrategy {

	public P2PShowNameStrategy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean isShowName(ISDPMessage msg) {
        String forwardUri = msg.getExtraValue("multi_forward_show_name");
		return !TextUtils.isEmpty(forwardUri);
	}
}
