/*
 * Runs a ConversationMatcher over a fixed conversation list, or over all conversations from
 * _IMManager when no list was given, and sorts the list first. Its static helpers are shared by
 * the matchers: one flags agent entities, and one upper-cases keys for case-insensitive contains
 * checks.
 */
package com.nd.module_im.search_v2.conversation;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 根据最近会话列表来搜索
 */
public class ConversationSearcher<T extends SearchItem> {

    @Nullable
    private List<IConversation> conversations;

    private final ConversationMatcher<T> matcher;

    public ConversationSearcher(ConversationMatcher<T> matcher) {
        this(matcher, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConversationSearcher(ConversationMatcher<T> matcher, @Nullable List<IConversation> conversations) {
        this.matcher = matcher;
        this.conversations = conversations;
    }

    public List<T> search(String keyword, boolean withOrgInfo) {
        List<IConversation> list = conversations != null ? conversations : _IMManager.instance.getAllConversations();
        if (list != null) {
            // Collections.sort reorders the list in place by the conversations' natural order, so
            // a list passed to the constructor is changed by each search.
            Collections.sort(list);
        }
        return matcher.search(list, keyword, withOrgInfo);
    }

    /**
     * Matchers call this to drop agent conversations; only GROUP_AGENT, FRIEND_AGENT and PSP_AGENT
     * count.
     */
    public static boolean isAgentEntity(MessageEntity categoryEntity) {
        return categoryEntity == MessageEntity.GROUP_AGENT || categoryEntity == MessageEntity.FRIEND_AGENT || categoryEntity == MessageEntity.PSP_AGENT;
    }

    /**
     * Null and empty strings come back unchanged; for example, "abc" becomes "ABC".
     */
    public static String normalize(String key) {
        return !TextUtils.isEmpty(key) ? key.toUpperCase() : key;
    }

}
