/*
 * Builds chat summaries from a message's raw text. buildSummary takes the base provider's summary
 * and sends it through SummaryMapper, which turns box markup into display text. getDescription
 * maps the base description through BoxSummaryMapper instead. A recalled message is given as a
 * pair of true and its raw text.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 基于message.getRawMessage()的通用摘要
 */
public class RawMessageSummary extends AbstractMessageTextProvider {

    public RawMessageSummary() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a null message; otherwise it returns the message's raw text unparsed.
     */
    protected String extractRawText(Context context, ISDPMessage msg) {
        return msg == null ? null : msg.getRawMessage();
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context, ISDPMessage msg) {
        // Wraps the raw text in a single-item Observable, paired with true.
        return Observable.just(Pair.create(true, extractRawText(context, msg)));
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> buildSummary(Context context, ISDPMessage msg, int limit) {
        return super.buildSummary(context, msg, limit)
                .map(new SummaryMapper(this, msg, context));
    }

    @Override
    public Observable<CharSequence> getDescription(Context context, ISDPMessage msg) {
        return super.getDescription(context, msg).map(new BoxSummaryMapper(this, msg, context));
    }

}
