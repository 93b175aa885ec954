/*
 * Maps each CharSequence in an RxJava stream to its String form, passing null through as null;
 * MessageUtils uses it to turn rendered summary text into plain strings.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

final class CharSequenceToString implements Func1<CharSequence, String> {
    CharSequenceToString() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override // rx.functions.Func1
    public String call(CharSequence charSequence) {
        return toStringOrNull(charSequence);
    }

    public String toStringOrNull(CharSequence s) {
        return s == null ? null : s.toString();
    }
}
