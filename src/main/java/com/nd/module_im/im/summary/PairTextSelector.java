/*
 * Used in getShortText to keep only the text of a recall notice pair. The flag, which
 * getRecallNotice sets to true, is dropped because the short text is a plain CharSequence.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PairTextSelector implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final AbstractMessageTextProvider owner;

    PairTextSelector(AbstractMessageTextProvider owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> pair) {
        return selectText(pair);
    }

    public CharSequence selectText(Pair<Boolean, CharSequence> pair) {
        return pair.second;
    }
}
