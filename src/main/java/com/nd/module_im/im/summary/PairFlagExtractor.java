/*
 * Serves as the filter predicate in getDescription and returns the pair's flag. Pairs flagged
 * false are dropped, so the description then gets no content value.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PairFlagExtractor implements Func1<Pair<Boolean, CharSequence>, Boolean> {
    final AbstractMessageTextProvider owner;

    PairFlagExtractor(AbstractMessageTextProvider owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
        return booleanCharSequencePair.first;
    }
}
