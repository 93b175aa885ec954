/*
 * Restores the flag from before multilingual replacement in ReplaceTextLoader by ANDing it with
 * the flag of the replaced pair, and keeps the replaced text. For example, an original true with a
 * replacement false gives false; only true with true stays true.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class FlagAndMapper implements Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {
    final ReplaceTextLoader owner;
    final boolean flag;

    FlagAndMapper(ReplaceTextLoader owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
        return combineFlag(pair);
    }

    public Pair<Boolean, CharSequence> combineFlag(Pair<Boolean, CharSequence> pair) {
        return Pair.create(flag && pair.first, pair.second);
    }
}
