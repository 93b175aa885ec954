/*
 * Filter predicate that passes a message only while the global notification switch is enabled,
 * without looking at the message itself.
 */
package com.nd.module_im.notification;

import com.nd.module_im.common.singleton.SettingsProvider;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

/**
 * 全局开关关闭时过滤
 */
class GlobalFlagFilter implements Func1<ISDPMessage, Boolean> {
    private final NotificationHelper filter;

    GlobalFlagFilter(NotificationHelper notificationHelper){
        filter = notificationHelper;
    }

    public Boolean call(ISDPMessage message) {
        // Blocks until the setting observable's first value arrives.
        return SettingsProvider.getInstance().isNotificationEnabled().toBlocking().first();
    }
}
