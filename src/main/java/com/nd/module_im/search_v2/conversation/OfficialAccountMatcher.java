/*
 * Matches official-account conversations against a keyword. Only conversations with a numeric
 * chatter URI, a non-agent entity and entity PUBLIC_NUMBER are considered. The account detail is
 * read from the PSP contact cache, and matchDetail scores the keyword against name, spelling and
 * spelling index, keeping the best MatchType. Non-matching accounts are dropped, and each hit
 * carries the detail's URI and name plus the conversation id.
 */
package com.nd.module_im.search_v2.conversation;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.item.PublicAccountSearchItem;
import com.nd.module_im.search_v2.match.MatchTracker;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 公众号匹配类
 */
public class OfficialAccountMatcher implements ConversationMatcher<PublicAccountSearchItem> {

    public OfficialAccountMatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<PublicAccountSearchItem> search(List<IConversation> conversations, String keyword, boolean withOrgInfo) {
        List<PublicAccountSearchItem> result = new ArrayList<>();

        if (conversations != null && conversations.size() > 0) {
            for (IConversation conv : conversations) {
                long uid;
                try {
                    // The parsed value serves as a check: URIs that are not a valid long are
                    // logged and skipped.
                    uid = Long.valueOf(conv.getChatterURI());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                // 智能体会话不纳入搜索
                MessageEntity categoryEntity = conv.getChatterEntity();
                if (ConversationSearcher.isAgentEntity(categoryEntity)) {
                    continue;
                }

                if (categoryEntity == MessageEntity.PUBLIC_NUMBER) {
                    OfficialAccountDetail detail = null;
                    try {
                        // Blocking cache read; any exception leaves detail null, so that
                        // conversation is skipped rather than failing the whole search.
                        CacheValue cacheValue = (CacheValue) ContactCacheManagerProxy.getInstance()
                                .getCache(ContactCacheType.PSP)
                                .get(conv.getChatterURI())
                                .toBlocking()
                                .first();
                        detail = (OfficialAccountDetail) cacheValue.second;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (detail != null) {
                        MatchType matchResult = matchDetail(keyword, detail);
                        if (matchResult != MatchType.NO_MATCH) {
                            // The item uses the URI stored in the detail, not the conversation's
                            // chatter URI.
                            result.add(PublicAccountSearchItem.create(
                                    String.valueOf(detail.getUri()), detail.getPsp_name(), conv.getConversationId(), matchResult));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * The keyword is upper-cased via normalize before MatchTracker compares it against name, spell
     * and spell_idx in that order, and getBestMatch decides the result; a null detail yields
     * NO_MATCH.
     */
    private MatchType matchDetail(String key, OfficialAccountDetail detail) {
        String normalizeKey = ConversationSearcher.normalize(key);
        MatchType result = MatchType.NO_MATCH;

        if (detail != null) {
            String name = detail.getPsp_name();
            String spell = detail.getSpell();
            String spellIdx = detail.getSpell_idx();

            result = new MatchTracker(normalizeKey)
                    .match(name)
                    .match(spell)
                    .match(spellIdx)
                    .getBestMatch();
        }
        return result;
    }

}
