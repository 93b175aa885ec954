/*
 * Maps a flag and text pair to its text. In getDescription it runs after PairFlagExtractor has
 * dropped pairs whose flag is false, so only flagged content reaches the concatenation.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PairContentExtractor implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final AbstractMessageTextProvider owner;

    PairContentExtractor(AbstractMessageTextProvider owner) {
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
