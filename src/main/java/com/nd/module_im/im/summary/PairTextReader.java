/*
 * Keeps only the text of the recall notice pair in getDescription. A recalled message's
 * description is therefore the notice alone, with no at-me hint, no sender label and no emotion
 * decoding.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PairTextReader implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final AbstractMessageTextProvider owner;

    PairTextReader(AbstractMessageTextProvider owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> pair) {
        return extractPairText(pair);
    }

    public CharSequence extractPairText(Pair<Boolean, CharSequence> pair) {
        return pair.second;
    }
}
