/*
 * Finds conversations whose chatter entity value is 4 or more and whose display name matches a
 * keyword. For each one it resolves an AGENT display name from the contact cache, or falls back to
 * the chatter URI. It then derives full pinyin and initial-letter pinyin and lets MatchTracker
 * pick the best match among the pinyin, the initials and the name itself. Non-matches are dropped,
 * and the rest become MessageSearchItem entries in input order.
 */
package com.nd.module_im.search_v2.conversation;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.item.MessageSearchItem;
import com.nd.module_im.search_v2.match.MatchTracker;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 智能体会话匹配类
 */
public class ChatterMatcher implements ConversationMatcher<MessageSearchItem> {

    public ChatterMatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<MessageSearchItem> search(List<IConversation> conversations, String keyword, boolean withOrgInfo) {
        List<MessageSearchItem> result = new ArrayList<>();
        if (conversations != null && conversations.size() > 0) {
            for (IConversation conv : conversations) {
                // One fixed chatter URI is skipped whenever CompPage_ChatList.isFileAideVisible()
                // returns false.
                if (conv.getChatterURI().equals("281474976720003") && !CompPage_ChatList.isFileAideVisible()) {
                    continue;
                }

                String key = conv.getChatterURI();

                MessageEntity categoryEntity = conv.getChatterEntity();
                // A null entity, or one whose value is below 4, is skipped, so only entities with
                // value 4 or higher reach the name lookup.
                if (categoryEntity == null || categoryEntity.getValue() < 4) {
                    continue;
                }

                CharSequence displayName = null;
                try {
                    // toBlocking().first() waits on the calling thread for the first cached value;
                    // any failure leaves displayName null, which the next step turns into the URI.
                    displayName = (CharSequence) ContactCacheManagerProxy.getInstance()
                            .getDisplayNameExceptKey(ContactCacheType.AGENT, key)
                            .toBlocking()
                            .first();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a missing or empty name for URI "1001" gives displayNameStr "1001", so
                // the URI itself is what gets matched.
                String displayNameStr = TextUtils.isEmpty(displayName) ? key : displayName.toString();

                String pinyinAllStr = PinyinHelper.convertToPinyinString(displayNameStr, "", PinyinFormat.WITHOUT_TONE);
                String pinyinShortStr = PinyinHelper.getShortPinyin(displayNameStr);

                // Both pinyin strings must be non-null; otherwise the conversation is left out of
                // the result.
                if (pinyinShortStr != null && pinyinAllStr != null) {
                    // The keyword is passed as given, without ConversationSearcher.normalize.
                    MatchType best = new MatchTracker(keyword)
                            .match(pinyinAllStr)
                            .match(pinyinShortStr)
                            .match(displayNameStr)
                            .getBestMatch();
                    if (best != MatchType.NO_MATCH) {
                        result.add(MessageSearchItem.create(categoryEntity, key, conv.getConversationId(), displayNameStr, best));
                    }
                }
            }
        }
        return result;
    }
}
