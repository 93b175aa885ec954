/*
 * Adapts a ConversationMatcher to SearchSource. It searches the fixed conversation list if one was
 * given, or otherwise all conversations from _IMManager, always with org info requested. Unlike
 * ConversationSearcher, it does not sort the list, and it ignores page and pageSize, so every
 * match is returned at once.
 */
package com.nd.module_im.search_v2.source;

import android.support.annotation.Nullable;

import com.nd.module_im.search_v2.conversation.ConversationMatcher;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 数据来源 - 最近会话
 */
public class ConversationSource<T extends SearchItem> implements SearchSource<T> {
    /**
     * When null, each search fetches the current conversation list afresh.
     */
    @Nullable
    private final List<IConversation> conversations;
    public final ConversationMatcher<T> matcher;

    public ConversationSource(ConversationMatcher<T> matcher) {
        this(matcher, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConversationSource(ConversationMatcher<T> matcher, @Nullable List<IConversation> conversations) {
        this.matcher = matcher;
        this.conversations = conversations;
    }

    @Override
    public List<T> search(String keyword, int page, int pageSize) throws Throwable {
        List<IConversation> conversations = this.conversations != null ? this.conversations : _IMManager.instance.getAllConversations();
        //noinspection unchecked
        return matcher.search(conversations, keyword, true);
    }

    @Override
    public boolean isRemote() {
        return false;
    }
}
