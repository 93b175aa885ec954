/*
 * Combines a time label and content text into a new summary map keyed msg, time and content. msg
 * is the message given at construction, and a fresh map is built on every call.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.ArrayMap;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func2;

/**
 * 创建消息总结功能，比如，消息的时间戳，消息的内容等
 *
 */
class MessageSummaryFunc implements Func2<CharSequence, CharSequence, ArrayMap<String, Object>> {

    final FoldedRecentConversation conversation;
    final ISDPMessage message;

    MessageSummaryFunc(FoldedRecentConversation conversation, ISDPMessage message) {
        this.conversation = conversation;
        this.message = message;
    }

    @Override
    public ArrayMap<String, Object> call(CharSequence time, CharSequence content) {
        return buildSummary(time, content);
    }

    public ArrayMap<String, Object> buildSummary(CharSequence time, CharSequence content) {
        ArrayMap<String, Object> latestContent = new ArrayMap<>();
        latestContent.put("msg", message);
        latestContent.put("time", time);
        latestContent.put("content", content);
        return latestContent;
    }

}
