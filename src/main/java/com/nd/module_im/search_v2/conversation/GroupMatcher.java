/*
 * Matches group conversations against a keyword by group name, sequencer, full sequencer or the
 * numeric chatter URI. A conversation is checked only if its URI is numeric, its entity is not an
 * agent and it is an IConversation_GRP. Its Group comes from the GROUP contact cache through a
 * blocking read, is recorded in the static groupCache under its gid, and is then checked by
 * matchGroup. Every hit is reported with MatchType.START, wherever the keyword was found.
 */
package com.nd.module_im.search_v2.conversation;

import android.support.v4.util.LongSparseArray;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;

/**
 * 群会话匹配类
 * <p>
 * 根据群名称、sequencer 或群 gid 来匹配.
 */
public class GroupMatcher implements ConversationMatcher<GroupSearchItem> {

    /**
     * Static and shared by all instances, keyed by group gid; search fills it, and the null check
     * before each put recreates it if it is null.
     */
    private static volatile LongSparseArray<Group> groupCache;

    static {
        groupCache = new LongSparseArray<>();
    }

    public GroupMatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<GroupSearchItem> search(List<IConversation> conversations, String keyword, boolean withOrgInfo) {
        List<GroupSearchItem> result = new ArrayList<>();
        if (conversations != null && conversations.size() > 0) {
            for (IConversation conv : conversations) {
                long gid;
                try {
                    // URIs that do not parse as a long are logged and skipped.
                    gid = Long.valueOf(conv.getChatterURI());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                // 智能体会话不纳入搜索
                if (ConversationSearcher.isAgentEntity(conv.getChatterEntity())) {
                    continue;
                }

                if (!(conv instanceof IConversation_GRP)) {
                    continue;
                }

                Group group = null;
                try {
                    // Blocks the calling thread until the cache emits; any exception leaves group
                    // null, and the conversation is then skipped.
                    CacheValue cacheValue = (CacheValue) ContactCacheManagerProxy.getInstance()
                            .getCache(ContactCacheType.GROUP)
                            .get(conv.getChatterURI())
                            .toBlocking()
                            .first();
                    group = (Group) cacheValue.second;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (group == null) {
                    continue;
                }

                if (groupCache == null) {
                    groupCache = new LongSparseArray<>();
                }
                groupCache.put(gid, group);
                boolean match = matchGroup(keyword, group, conv);
                if (match) {
                    result.add(GroupSearchItem.create(conv.getChatterURI(), conv.getConversationId(), group.getGroupName(), MatchType.START));
                }
            }
        }
        return result;
    }

    /**
     * Case-insensitive contains match: both the key and the fields go through normalize. For
     * example, key "ab" becomes "AB" and hits group name "Abc Team" as "ABC TEAM". An empty key is
     * contained in any non-null field, so it matches every group that has one.
     */
    private boolean matchGroup(String key, Group group, IConversation conv) {
        boolean match = false;
        String normalizeKey = ConversationSearcher.normalize(key);

        if (group != null) {
            String groupName = ConversationSearcher.normalize(group.getGroupName());
            String preSequence = ConversationSearcher.normalize(group.getSequencer());
            String perFullSequence = ConversationSearcher.normalize(group.getFullSequencer());

            if ((groupName != null && groupName.contains(normalizeKey))
                    || (preSequence != null && preSequence.contains(normalizeKey))
                    || (perFullSequence != null && perFullSequence.contains(normalizeKey))) {
                match = true;
            }
        }

        // 未匹配上就再匹配群 gid
        if (!match && conv != null) {
            String mySessionId = conv.getChatterURI();
            if (mySessionId.contains(normalizeKey)) {
                match = true;
            }
        }
        return match;
    }

}
