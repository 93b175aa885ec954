/*
 * Maps the raw summary text of a box message to display text as an RxJava map step: call delegates
 * to parseSummary, which uses the message and context captured at construction.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class BoxSummaryMapper implements Func1<CharSequence, CharSequence> {
    final RawMessageSummary parent;
    final ISDPMessage      message;
    final Context          context;

    BoxSummaryMapper(RawMessageSummary parent, ISDPMessage message, Context context){
        this.parent = parent;
        this.message = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence raw) {
        return parseSummary(raw);
    }

    public CharSequence parseSummary(CharSequence summary) {
        // Recalled messages keep the incoming text untouched; only the others are parsed by
        // BoxView.parseMsgSummary.
        if(!MessageUtils.isRecalled(message)){
            CharSequence text = BoxView.parseMsgSummary(summary.toString()) ;
            // When parsing yields null or an empty string, the im_chat_app_message string is shown
            // instead.
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.im_chat_app_message);
            }
            return text;
        }else{
            return summary;
        }
    }
}
