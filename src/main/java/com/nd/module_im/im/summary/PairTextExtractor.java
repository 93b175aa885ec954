/*
 * Returns the text half of a flag and text pair, dropping the flag. getShortText uses it after
 * replacement, so its short text carries no flag.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PairTextExtractor implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final AbstractMessageTextProvider owner;

    PairTextExtractor(AbstractMessageTextProvider owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
        return booleanCharSequencePair.second;
    }
}
