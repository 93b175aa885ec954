/*
 * Filter predicate that drops messages from conversations set to do-not-disturb, unless the
 * message mentions the current user.
 */
package com.nd.module_im.notification;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

/**
 * 会话开启了免打扰选项且消息不是@我的消息时进行过滤
 */
class NoDisturbFilter implements Func1<ISDPMessage, Boolean> {
    private final NotificationHelper filter;

    NoDisturbFilter(NotificationHelper notificationHelper){
        filter = notificationHelper;
    }

    public Boolean call(ISDPMessage message) {
        // Mentions win: a muted conversation still passes when isAtMe is true.
        return !ConversationUtils.isNoDisturb(message.getConversationId()) || MessageUtils.isAtMe(message);
    }
}
