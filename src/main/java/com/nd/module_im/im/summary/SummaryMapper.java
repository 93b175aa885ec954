package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

/**
 * Turns a summary pair into display text for one message. A recalled message keeps its pair as it
 * is. Any other message has its text parsed as box markup, and when that gives nothing it falls
 * back to a generic app-message string. The Boolean flag is kept in every case.
 */
class SummaryMapper implements Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {

    final ISDPMessage message;
    final Context context;
    final RawMessageSummary owner;

    SummaryMapper(RawMessageSummary owner, ISDPMessage message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
        return withSummary(pair);
    }

    /**
     * Example: for a message that is not recalled, (true, markup) becomes (true, parsed summary).
     * If the parsed summary is null or empty, it becomes (true, generic app-message string).
     */
    public Pair<Boolean, CharSequence> withSummary(Pair<Boolean, CharSequence> pair) {
        if (!MessageUtils.isRecalled(message)) {
            String content = BoxView.parseMsgSummary(pair.second.toString());
            if (TextUtils.isEmpty(content)) {
                content = context.getString(R.string.im_chat_app_message);
            }
            // Builds a new pair instead of changing the input, and keeps pair.first.
            pair = Pair.create(pair.first, content);
        }
        return pair;
    }
}
