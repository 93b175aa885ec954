/*
 * Maps a cached contact entry to the agent user it holds, as the last step of the agent lookup
 * chain built in ConversationToAgentFunc.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.im.contactscache.CacheValue;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.functions.Func1;

class CacheValueToAgentFunc implements Func1 {
    final ConversationToAgentFunc parent;

    CacheValueToAgentFunc(ConversationToAgentFunc conversationToAgentFunc) {
        this.parent = conversationToAgentFunc;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return extractAgentUser((CacheValue<AgentUser>) o);
    }

    /**
     * Returns the second element of the cache pair; a null entry throws here, and the map operator
     * passes that on as onError.
     */
    public AgentUser extractAgentUser(CacheValue<AgentUser> cacheValue) {
        return cacheValue.second;
    }
}
