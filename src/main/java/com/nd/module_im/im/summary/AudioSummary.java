/*
 * Summarizes audio messages: burn messages show a burn-send or burn-receive string depending on
 * isFromSelf, others the im_chat_audio_message string, and non-audio messages their raw text.
 * getRecallPair emits that text with the flag true, coloured with chatlist_shake_color when a burn
 * message is not from self.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class AudioSummary extends AbstractMessageTextProvider {

	public AudioSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String summarize(Context context, ISDPMessage message) {
        String str;
		if (message == null) {
			return null;
		}
		if (message instanceof IAudioMessage) {
			// The burn string is chosen first and then replaced for non-burn messages; e.g. a burn
			// message with isFromSelf true keeps the burn_send string.
			str = message.isFromSelf() ?
					context.getString(R.string.im_chat_conversation_burn_send)
                    : context.getString(R.string.im_chat_conversation_burn_receive);
			if(!message.isBurn()){
				str = context.getString(R.string.im_chat_audio_message);
			}
		} else {
            str = message.getRawMessage();
        }
		return str;
	}
	
	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context,
			ISDPMessage message) {
		CharSequence str;
		str = summarize(context, message);
		if (!message.isFromSelf() && message.isBurn()) {
			return Observable.just(Pair.create(true,
					(CharSequence) IMStringUtils.getSpannedContent(context, (String) str, str.length(), R.color.chatlist_shake_color, 0)));
		}else{
			return Observable.just(Pair.create(true, str));
		}
	}
}
