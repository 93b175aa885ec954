/*
 * Filter predicate that passes only the message equal to the one the helper last recorded in its
 * lastMessage field.
 */
package com.nd.module_im.notification;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

/**
 * 只有与最近记录的那条消息相同的消息才会通过，其余的过滤掉
 */
class SameMessageFilter implements Func1<ISDPMessage, Boolean> {
    private final NotificationHelper filter;

    SameMessageFilter(NotificationHelper notificationHelper){
        filter = notificationHelper;
    }

    public Boolean call(ISDPMessage message) {
        // Equality follows the message's own equals.
        return message.equals(filter.lastMessage);
    }
}
