/*
 * Gives every message of unknown content type the same fixed im_chat_unknown_message summary with
 * the flag true; getRecallPair never reads the message.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class UnknownSummary extends AbstractMessageTextProvider {

	public UnknownSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context,
			ISDPMessage message) {
		return Observable.just(Pair.create(true, (CharSequence)(context.getString(R.string.im_chat_unknown_message))));
	}
}
