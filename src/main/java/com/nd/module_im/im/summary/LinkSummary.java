/*
 * Summarizes link messages by prefixing their display text with the im_chat_link string;
 * getRecallPair emits it with the flag true.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class LinkSummary extends AbstractMessageTextProvider {

	public LinkSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String summarize(Context context, ISDPMessage message) {
		if (message == null) {
			return null;
		}
        if((message instanceof ILinkMessage)){
            String text = ((ILinkMessage) message).getDisplayText();
            // This is plain concatenation with no separator; a null display text appears as the
            // word null in the result.
            return context.getString(R.string.im_chat_link) + text;

        }

		// Non-link messages give null rather than their raw text.
		return null;
	}

	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context,
			ISDPMessage message) {
		return Observable.just(Pair.create(true, (CharSequence)summarize(context, message)));
	}
}
