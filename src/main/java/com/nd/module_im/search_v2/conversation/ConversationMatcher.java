/*
 * Contract for a pluggable matcher that turns a list of conversations and a search key into typed
 * search items.
 */
package com.nd.module_im.search_v2.conversation;

import com.nd.module_im.search_v2.item.SearchItem;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 用于自定义目标搜索逻辑
 */
public interface ConversationMatcher<T extends SearchItem> {
    List<T> search(List<IConversation> conversations, String key, boolean active);
}
