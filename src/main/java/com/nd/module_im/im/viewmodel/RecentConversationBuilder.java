/*
 * Converts the raw SDK conversation list into recent-conversation view models. Conversations of
 * subscription-type accounts are folded into one group entry built from the newest of them, and
 * department groups in community mode are skipped. When community mode is on, a community group
 * entry is added. The output pairs the untouched input list with a sorted view-model list capped
 * at 300 entries.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.Pair;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import rx.functions.Func1;

class RecentConversationBuilder implements Func1<List<IConversation>, Pair<List<IConversation>, List<IRecentConversation>>> {

    final RecentConversationListProvider provider;

    RecentConversationBuilder(RecentConversationListProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<List<IConversation>, List<IRecentConversation>> call(List<IConversation> value) {
        List<OfficialAccountDetail> list = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);

        List<IRecentConversation> recentConversationList = new ArrayList<>();
        IConversation lastPspConversation = null;
        for (IConversation conversation : value) {
            // Conversations with a last message time of zero are left out entirely, so even
            // subscription ones can never become the folded group's representative.
            if (conversation.getLastMsgTime() == 0) {
                continue;
            }
            String id = conversation.getConversationId();
            boolean isPsp = false;
            // A conversation counts as a subscription one when its id equals some account's
            // conv_id; break stops at the first match.
            for (OfficialAccountDetail account : list) {
                if (account.getConv_id().equals(id)) {
                    isPsp = true;
                    if (lastPspConversation == null) {
                        lastPspConversation = conversation;
                    } else if (conversation.getLastMsgTime() > lastPspConversation.getLastMsgTime()) {
                        lastPspConversation = conversation;
                    }
                    break;
                }
            }
            if (!isPsp) {
                if (!provider.isDepartmentGroup(conversation)) {
                    try {
                        recentConversationList.add(provider.creator.create(conversation));
                    } catch (RecentConversationFactory.CreateRecentConversationException e) {

                    }
                }
            }
        }

        if (lastPspConversation != null) {
            // At most one folded entry is added, and only when some subscription conversation
            // passed the time check.
            IRecentConversation pspGroup = provider.creator.createSubPspGroup(lastPspConversation);
            recentConversationList.add(pspGroup);
        }
        if (CompPage_ChatList.isCommunityEnabled()) {
            IRecentConversation group = provider.creator.createCommunityGroup();
            recentConversationList.add(group);
        }

        // The list is sorted in natural order before it is cut, so the 300 entries kept are the
        // first in that order.
        Collections.sort(recentConversationList);
        if (recentConversationList.size() > 300) {
            // subList returns a view backed by recentConversationList, not a copy.
            return new Pair<>(value, recentConversationList.subList(0, 300));
        }
        return new Pair<>(value, recentConversationList);
    }
}
