/*
 * Builds the sender label for summarize from the cached display name plus SUFFIX. It reads the
 * sender id from the message at call time and uses it when the name is null or empty. Unlike
 * getSenderLabelIfPerson, summarize applies this label to messages sent by oneself and to group
 * messages alike.
 */
package com.nd.module_im.im.summary;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class SenderSuffixFormatter implements Func1<CharSequence, CharSequence> {
    final AbstractMessageTextProvider owner;
    final ISDPMessage message;

    SenderSuffixFormatter(AbstractMessageTextProvider owner, ISDPMessage message) {
        this.owner = owner;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence cacheKey) {
        return formatSenderSuffix(cacheKey);
    }

    public CharSequence formatSenderSuffix(CharSequence cacheKey) {
        String sender = message.getSender();
        String displayName = !TextUtils.isEmpty(cacheKey) ? cacheKey.toString() : sender;
        return displayName + AbstractMessageTextProvider.SUFFIX;
    }
}
