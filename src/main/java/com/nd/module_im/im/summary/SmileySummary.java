/*
 * Summarizes smiley messages with the message's own summary when it has one, and otherwise with
 * the im_chat_smiley_title string; getRecallPair emits it with the flag true.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

import rx.Observable;

public class SmileySummary extends AbstractMessageTextProvider {

	public SmileySummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String summarize(Context context, ISDPMessage message) {
		// A null message gives an empty string rather than null, while a non-smiley message or one
		// with an empty summary gets the title string.
		if (message == null) {
			return "";
		}
		if (message instanceof ISmileyMessage) {
			String summary = ((ISmileyMessage) message).getSummary();
			if (!TextUtils.isEmpty(summary)) {
				return summary;
			}
		}
		return context.getString(R.string.im_chat_smiley_title);
	}
	
	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context,
			ISDPMessage message) {
		return Observable.just(Pair.create(true, (CharSequence)summarize(context, message)));
	}
}
