/*
 * Declares what a per-type summary renderer offers: a length-limited summary, short text and
 * description as CharSequence Observables, and buildSummary, which pairs a Boolean flag with the
 * text.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public interface SummaryRenderer {

	/**
	 * 获取指定上下文和消息的文本描述信息
	 */
	Observable<CharSequence> summarize(Context context, ISDPMessage message, int maxLength);
	
	Observable<CharSequence> getShortText(Context context, ISDPMessage message);

    Observable<CharSequence> getDescription(Context context, ISDPMessage message);


    Observable<Pair<Boolean, CharSequence>> buildSummary(Context context,
														 ISDPMessage message, final int maxLength);
}
