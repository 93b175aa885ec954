/*
 * Summarizes video messages: burn messages show a burn-send or burn-receive string depending on
 * isFromSelf, others the im_chat_video_message string, and null or non-video messages give null.
 * getRecallPair emits that text with the flag true, coloured with chatlist_shake_color when a burn
 * message is not from self.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Observable;

public class VideoSummary extends AbstractMessageTextProvider {
	
	public VideoSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String summarize(Context context, ISDPMessage message) {
		if (message == null) {
			return null;
		}
		if (message instanceof IVideoMessage) {
			String str = "";
			str = message.isFromSelf() ? 
					context.getString(R.string.im_chat_conversation_burn_send) : context.getString(R.string.im_chat_conversation_burn_receive);
			if (!message.isBurn()) {
				str = context.getString(R.string.im_chat_video_message);
			}
			return str;
		}
		return null;
	}
	
	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context,
			ISDPMessage message) {
		CharSequence str;
		str = summarize(context, message);
		// Passing str.length() as the span length colours the whole summary; e.g. a received burn
		// video yields the burn_receive string, fully coloured.
		if (!message.isFromSelf() && message.isBurn()) {
			return Observable.just(Pair.create(true, 
					(CharSequence)IMStringUtils.getSpannedContent(context, (String)str, str.length(), R.color.chatlist_shake_color, 0)));
		}else{
			return Observable.just(Pair.create(true, str));
		}
	}
}
