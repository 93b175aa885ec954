/*
 * Turns a looked-up display name into the sender label for getSenderLabelIfPerson by appending
 * SUFFIX. When the name is null or empty it uses the sender id captured at construction; for
 * example, an empty lookup for sender "u1" yields "u1" followed by the suffix.
 */
package com.nd.module_im.im.summary;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class SenderNameFormatter implements Func1<CharSequence, CharSequence> {
    final AbstractMessageTextProvider owner;
    final String sender;

    SenderNameFormatter(AbstractMessageTextProvider owner, String sender) {
        this.owner = owner;
        this.sender = sender;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence cacheKey) {
        return formatSenderName(cacheKey);
    }

    public CharSequence formatSenderName(CharSequence cacheKey) {
        String sender = this.sender;
        String displayName = !TextUtils.isEmpty(cacheKey) ? cacheKey.toString() : sender;
        return displayName + AbstractMessageTextProvider.SUFFIX;
    }
}
