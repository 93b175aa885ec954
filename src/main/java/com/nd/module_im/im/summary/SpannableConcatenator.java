/*
 * Joins the sender label and the content text for summarize in a SpannableStringBuilder, so spans
 * in the content such as emotion images are kept. The content pair's flag is ignored, and a new
 * builder is made each time combineLatest emits a new name or content.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class SpannableConcatenator implements Func2<CharSequence, Pair<Boolean, CharSequence>, CharSequence> {
    final AbstractMessageTextProvider owner;

    SpannableConcatenator(AbstractMessageTextProvider owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence sender, Pair<Boolean, CharSequence> content) {
        return concatSpannable(sender, content);
    }

    public CharSequence concatSpannable(CharSequence sender, Pair<Boolean, CharSequence> content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(sender);
        ssb.append(content.second);
        return ssb;
    }
}
