/*
 * An Rx mapping function that passes a pair of SDK conversations and recent-conversation view
 * models through each processor registered on IMPluginManager, in registration order, and returns
 * the same pair.
 */
package com.nd.module_im.plugin;

import android.support.v4.util.Pair;

import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.plugin.service.IRecentConversationListProcessorService;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

class RecentConversationListProcessor implements Func1<Pair<List<IConversation>, List<IRecentConversation>>,Pair<List<IConversation>, List<IRecentConversation>>> {
    final IMPluginManager manager;

    RecentConversationListProcessor(IMPluginManager manager){
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<List<IConversation>, List<IRecentConversation>> call(Pair<List<IConversation>, List<IRecentConversation>> conversationPair) {
        return processList(conversationPair);
    }

    public Pair<List<IConversation>, List<IRecentConversation>> processList(Pair<List<IConversation>, List<IRecentConversation>> conversationPair) {
        // The pair is passed in and returned as the same object, so any change a service makes
        // must be made to the lists inside it. Each service sees the changes of those before it,
        // and with none registered the input comes back unchanged.
        for (IRecentConversationListProcessorService service : manager.mRecentConversationListProcessorServices) {
            service.process(conversationPair);
        }

        return conversationPair;
    }
}
