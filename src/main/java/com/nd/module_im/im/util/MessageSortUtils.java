/*
 * Builds integer sort keys for chat messages and recovers a base value from them.
 * getMessageSortKey takes the view factory's item key and negates it for messages from others. It
 * then adds a font offset of (level + 1) * 10000, plus 100000 for burn messages and 200000 for
 * blink messages. computeSortKey picks the band by range, subtracts that band's offset, and
 * subtracts the same font offset.
 */
package com.nd.module_im.im.util;

import android.support.annotation.NonNull;

import com.nd.sdp.android.common.res.FontPref;
import com.nd.module_im.im.widget.chat_listitem.ChatItemViewFactory;
import com.nd.texteffect.bean.EffectType;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;

/**
 * 计算消息在聊天界面上排序的key
 */
public class MessageSortUtils {

	public static int computeSortKey(int sort_key) {
		int keyLevel = (FontPref.getFontStyleLevel() + 1) * 10000;
		// Example: at font level 0, a burn message from self with item key 5 gets 5 + 10000 +
		// 100000 = 110005. That value falls in the second band, so this method returns 110005 -
		// 100000 - 10000 = 5.
		if (sort_key <= 100000) {
			return sort_key - keyLevel;
		} else if (sort_key > 100000 && sort_key <= 200000) {
			return sort_key - 100000 - keyLevel;
		} else {
			return sort_key - 200000 - keyLevel;
		}
	}

	public static int getMessageSortKey(@NonNull ISDPMessage msg){
		// Negating the key for others' messages reverses their relative order, as the note below
		// states.
		int key = ChatItemViewFactory.instance.getItemSortKey(msg);
		/**
		 * 1、如果不是自身发送的信息，按照sort_key倒序排列
		 * 2、如果是自身发送的信息，按照sort_key正序排列
		 */
		key = (msg.isFromSelf() ? 1 : -1) * key;

		//按字体档位偏移
		key = key + (FontPref.getFontStyleLevel() + 1) * 10000;

		//burn消息偏移100000
		key = key + (msg.isBurn() ? 100000 : 0);

		//blink消息偏移200000
		key = key + (isBlinkMessage(msg) ? 200000 : 0);
		return key;
	}

	private static boolean isBlinkMessage(@NonNull ISDPMessage msg) {
		// A blink header counts only when it is present, valid and carries a code other than the
		// normal effect.
		MessageHeader_Blink blinkHeader = msg.getHeader(MessageHeader_Blink.class);
		return blinkHeader != null && blinkHeader.isValid() &&
				blinkHeader.getCode() != EffectType.NORMAL.getValue();
	}
}
