package com.nd.module_im.im.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Hands a chat message to the to-do component ("转待办"). The to-do component
 * (com.nd.sdp.component.todolist) receives the message's plain text, its sender, conversation
 * and time on its create page. The menu entry that calls this is only offered when that
 * component is installed ({@code IMComConfig.isTodoAvaiable()}).
 */
public enum MessageOpener {
    INSTANCE;

    static final String TODO_CREATE_PAGE = "cmp://com.nd.sdp.component.todolist/create";

    public void open(Context context, ISDPMessage message) {
        // A null context or message does nothing.
        if (context == null || message == null) {
            return;
        }
        AppFactory.instance().goPage(context, buildUrl(message));
    }

    /**
     * Example: text "a b", time 5, sender "u1" and no conversation give
     * ".../create?source=im&content=a%20b&time=5&sender=u1".
     */
    String buildUrl(ISDPMessage message) {
        // A null text becomes an empty content, so the content parameter is always present.
        String text = MessageUtils.getPlainText(message);
        StringBuilder url = new StringBuilder(TODO_CREATE_PAGE)
                .append("?source=im")
                .append("&content=").append(Uri.encode(text == null ? "" : text))
                .append("&time=").append(message.getTime());
        appendParam(url, "sender", message.getSender());
        appendParam(url, "conversation_id", message.getConversationId());
        return url.toString();
    }

    /**
     * Empty or null values are left out. Others are encoded.
     */
    private static void appendParam(StringBuilder url, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            url.append('&').append(key).append('=').append(Uri.encode(value));
        }
    }
}
