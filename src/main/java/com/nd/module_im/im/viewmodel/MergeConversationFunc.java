/*
 * Reducer over summary maps for a folded conversation. The first non-empty map becomes the kept
 * result. Each incoming map that carries a message also gets its status icon through
 * MessageUtils.addStatusIcon.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.im.util.MessageUtils;

import rx.functions.Func2;

/**
 * 合并最近会话的概要Map
 *
 */
class MergeConversationFunc implements Func2<ArrayMap<String, Object>, ArrayMap<String, Object>, ArrayMap<String, Object>> {

    final FoldedRecentConversation conversation;
    final Context context;

    MergeConversationFunc(FoldedRecentConversation conversation, Context context) {
        this.conversation = conversation;
        this.context = context;
    }

    @Override
    public ArrayMap<String, Object> call(ArrayMap<String, Object> lastContent, ArrayMap<String, Object> newContent) {
        return mergeMaps(lastContent, newContent);
    }

    public ArrayMap<String, Object> mergeMaps(ArrayMap<String, Object> lastContent, ArrayMap<String, Object> newContent) {
        // An empty accumulator is replaced by the incoming map. Starting from an empty map, the
        // first item is returned from then on, and later items are only decorated.
        if (lastContent.isEmpty()) {
            lastContent = newContent;
        }

        if (newContent.get("msg") != null) {
            MessageUtils.addStatusIcon(context, newContent);
        }

        return lastContent;
    }

}
