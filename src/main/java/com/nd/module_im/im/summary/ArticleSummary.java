/*
 * Builds the recall summary for article messages: summarize picks the article's display text, or
 * the raw message for any other message type, and getRecallPair wraps that string in an Observable
 * with the flag set to true.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class ArticleSummary extends AbstractMessageTextProvider {

	public ArticleSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A null message gives null, so getRecallPair can emit a Pair whose text is null.
	 */
	protected String summarize(Context context, ISDPMessage message) {
		if (message == null) {
			return null;
		}
		if (message instanceof IArticleMessage) {
			return ((IArticleMessage) message).getDisplayText();
		}
		return message.getRawMessage();
	}
	
	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context,
			ISDPMessage message) {
		return Observable.just(Pair.create(true, (CharSequence)summarize(context, message)));
	}
}
