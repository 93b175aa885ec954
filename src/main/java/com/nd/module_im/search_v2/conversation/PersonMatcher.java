/*
 * Matches one-to-one conversations against a keyword by looking up each chatter's User in the USER
 * contact cache and scoring it with SearchHelper.matchUser. Agent conversations and any entity
 * other than PERSON are skipped. With an empty keyword, every person conversation is returned with
 * rank COMPLETELY and no lookup is made. Otherwise hits get a display name and, when withOrgInfo
 * is set, organisation code and node name, plus the organisation's full name if virtual
 * organisations are enabled. Collected items are sorted by their natural order before being
 * returned.
 */
package com.nd.module_im.search_v2.conversation;

import android.text.TextUtils;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.match.SearchHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 单人会话匹配类
 */
public class PersonMatcher implements ConversationMatcher<PersonSearchItem> {

    public PersonMatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<PersonSearchItem> search(List<IConversation> conversations, String keyword, boolean withOrgInfo) {
        List<PersonSearchItem> result = new ArrayList<>();
        if (conversations != null && conversations.size() > 0) {
            for (IConversation conv : conversations) {
                MessageEntity categoryEntity = conv.getChatterEntity();

                // 智能体会话不纳入搜索
                if (ConversationSearcher.isAgentEntity(categoryEntity)) {
                    continue;
                }

                if (categoryEntity == MessageEntity.PERSON) {
                    // A null or empty keyword short-circuits: the item carries only the chatter
                    // URI and rank COMPLETELY, with no display name or org fields.
                    if (TextUtils.isEmpty(keyword)) {
                        result.add(new PersonSearchItem.Builder(conv.getChatterURI()).withRankInfo(MatchType.COMPLETELY).build());
                        continue;
                    }

                    User user = null;
                    try {
                        //noinspection unchecked
                        user = (User) ContactCacheManagerProxy.getInstance()
                                .getCache(ContactCacheType.USER)
                                .getFromCache(conv.getChatterURI());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (user != null) {
                        MatchType bestMatch = SearchHelper.matchUser(keyword, user);
                        if (bestMatch != MatchType.NO_MATCH) {
                            String displayName = UserHelper.getUserDisplayName(user);

                            PersonSearchItem item = buildItem(conv, user, withOrgInfo, bestMatch);
                            // buildItem sets the display name to null, so it is filled in here
                            // from UserHelper.
                            item.setDisplayName(displayName);

                            if (withOrgInfo) {
                                String nodeName = null;
                                String userCode = null;
                                Map<String, Object> orgExInfo = user.getOrgExInfo();
                                if (orgExInfo != null) {
                                    // These are the same keys buildItem reads; they are set on the
                                    // item again after it is built.
                                    userCode = (String) orgExInfo.get("org_user_code");
                                    nodeName = (String) orgExInfo.get("node_name");
                                }
                                item.setSubtitle(nodeName);
                                item.setOrgCode(userCode);

                                try {
                                    // Runs only when virtual organisations are available and
                                    // whole-VOrg search is on; org_id defaults to 0 when missing,
                                    // and any failure is logged and leaves the full name unset
                                    // without dropping the hit.
                                    if (CommonUtil.isVOrgAvaible() && CompPage_OrgTree.isSearchUserFromWholeVOrg()) {
                                        long orgId = MapHelper.getLongValueByKey(user.getOrgExInfo(), "org_id", 0L);
                                        Map<String, Object> map = VORGManager.getInstance().getOrganization(orgId).getAdditionalProperties();
                                        String orgFullName = MapHelper.getStringValueByKey(map, "org_full_name", "");
                                        item.setOrgFullName(orgFullName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            result.add(item);
                        }
                    }
                }
            }
            // Sorting happens only for a non-empty input list; for null or empty input, the empty
            // result is returned as it is.
            Collections.sort(result);
        }
        return result;
    }

    /**
     * Creates the item with the chatter URI as key and the conversation id as title. Org code and
     * subtitle come from orgExInfo only when withOrgInfo is true and the user has org info;
     * otherwise they stay null.
     */
    private static PersonSearchItem buildItem(IConversation conv, User user, boolean withOrgInfo, MatchType bestMatch) {
        String nodeName = null;
        String userCode = null;
        if (withOrgInfo && user != null) {
            Map<String, Object> orgExInfo = user.getOrgExInfo();
            if (orgExInfo != null) {
                userCode = (String) orgExInfo.get("org_user_code");
                nodeName = (String) orgExInfo.get("node_name");
            }
        }
        return new PersonSearchItem.Builder(conv.getChatterURI())
                .withTitle(conv.getConversationId())
                .withDisplayName(null)
                .withOrgCode(userCode)
                .withSubtitle(nodeName)
                .withRankInfo(bestMatch)
                .build();
    }

}
