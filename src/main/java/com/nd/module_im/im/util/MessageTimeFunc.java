/*
 * Maps each tick of a timer stream to a recomputed TimeUtils.getVTLastTime label for one message,
 * ignoring the tick value; the upper 32 bits of the message time are taken as seconds and scaled
 * to milliseconds.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.common.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

final class MessageTimeFunc implements Func1<Void, CharSequence> {
    final ISDPMessage message;

    MessageTimeFunc(ISDPMessage message) {
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override // rx.functions.Func1
    public CharSequence call(Void aVoid) {
        return getLastTimeLabel(aVoid);
    }

    public CharSequence getLastTimeLabel(Void tick) {
        return TimeUtils.getVTLastTime(1000 * (this.message.getTime() >> 32), false);
    }
}
