/*
 * Summarizes text messages: burn messages show a burn-send or burn-receive string depending on
 * isFromSelf, others their own text, and non-text messages give null. getRecallPair emits that
 * text with the flag true, coloured with chatlist_shake_color when a burn message is not from
 * self.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;

public class TextSummary extends AbstractMessageTextProvider {

	public TextSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String summarize(Context context, ISDPMessage message) {
		String text = null;
		if (message == null) {
			return null;
		}
		if (message instanceof ITextMessage) {
			//对于阅后即焚的消息, 自己发送和别人接收会显示不同的文字
			text = message.isFromSelf() ? 
					context.getString(R.string.im_chat_conversation_burn_send) : context.getString(R.string.im_chat_conversation_burn_receive);
			if (!message.isBurn()) {
	            text = ((ITextMessage) message).getText();
	        }
		}
		return text;
	}

	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context,
			ISDPMessage message) {
		CharSequence str;
		str = summarize(context, message);
		// Passing str.length() as the span length colours the whole summary; e.g. a received burn
		// message yields the burn_receive string, fully coloured.
		if (!message.isFromSelf() && message.isBurn()) {
			return Observable.just(Pair.create(true, 
					(CharSequence)IMStringUtils.getSpannedContent(context, (String)str, str.length(), R.color.chatlist_shake_color, 0)));
		}else{
			return Observable.just(Pair.create(true, str));
		}
	}
}
