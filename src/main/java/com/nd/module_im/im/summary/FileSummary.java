/*
 * Gives file messages the fixed im_chat_file_message summary regardless of the file itself, while
 * other types fall back to their raw text and a null message to null; getRecallPair emits that
 * text with the flag true.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class FileSummary extends AbstractMessageTextProvider {

	public FileSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String summarize(Context context, ISDPMessage message) {
		if (message == null) {
			return null;
		}
		if (message instanceof IFileMessage) {
			return context.getString(R.string.im_chat_file_message);
		}
		return message.getRawMessage();
	}

	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context,
			ISDPMessage message) {
		return Observable.just(Pair.create(true, (CharSequence)summarize(context, message)));
	}
}
