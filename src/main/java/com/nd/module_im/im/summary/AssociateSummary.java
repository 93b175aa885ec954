/*
 * Produces the summary for associate messages by formatting the message title into the
 * im_chat_associate_msgs_title string, which getRecallPair emits with the flag set to true.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 关联消息
 */
public class AssociateSummary extends AbstractMessageTextProvider {

	public AssociateSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String summarize(Context context, ISDPMessage message) {
		// Precondition: message must be a non-null IAssociateMessage, since no check is made; a
		// null message throws on getTitle and any other type throws ClassCastException on this
		// cast.
		IAssociateMessage associateMessage = (IAssociateMessage)message;
		String title = associateMessage.getTitle();
		return context.getString(R.string.im_chat_associate_msgs_title, title);
	}
	
	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context,
			ISDPMessage message) {
		return Observable.just(Pair.create(true, (CharSequence)summarize(context, message)));
	}
}
