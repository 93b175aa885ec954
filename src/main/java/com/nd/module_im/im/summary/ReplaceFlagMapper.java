/*
 * Used in getDescription to restore the flag from before multilingual replacement by ANDing it
 * with the flag of the replaced pair, keeping the replaced text. PairFlagExtractor then filters on
 * this flag, so a false on either side removes the description content.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class ReplaceFlagMapper implements Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {
    final ReplaceMessageTextLoader owner;
    final boolean flag;

    ReplaceFlagMapper(ReplaceMessageTextLoader owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
        return applyFlag(pair);
    }

    public Pair<Boolean, CharSequence> applyFlag(Pair<Boolean, CharSequence> pair) {
        return Pair.create(flag && pair.first, pair.second);
    }
}
