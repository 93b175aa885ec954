/*
 * Contract that decides from a message whether the sender's name shows.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 显示人名策略
 */
public interface IShowNameStrategy {

	boolean isShowName(ISDPMessage msg);
}
