/*
 * Final step of the recent-conversation stream: it sorts the view-model half of the builder's pair
 * in place and emits it, dropping the raw list. It runs after plugin processing, so the emitted
 * order holds for whatever list that step returns.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

class RecentConversationSorter implements Func1<Pair<List<IConversation>, List<IRecentConversation>>, List<IRecentConversation>> {

    final RecentConversationListProvider provider;

    RecentConversationSorter(RecentConversationListProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IRecentConversation> call(Pair<List<IConversation>, List<IRecentConversation>> listListPair) {
        // Collections.sort works in place, so the list it receives must be modifiable.
        Collections.sort(listListPair.second);
        return listListPair.second;
    }
}
