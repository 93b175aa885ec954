/*
 * Unwraps the AgentUser carried in the second slot of a contact-cache value, so the agent intent
 * chain works with the user directly.
 */
package com.nd.module_im.preview.impl;

import com.nd.im.contactscache.CacheValue;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.functions.Func1;

class CacheValueToAgentUser implements Func1<CacheValue<AgentUser>, AgentUser> {
    private final AgentIntentFunc owner;

    CacheValueToAgentUser(AgentIntentFunc bridge){
        owner = bridge;
    }

    @Override
    public AgentUser call(CacheValue<AgentUser> agentUserCacheValue) {
        return getUser(agentUserCacheValue);
    }

    public AgentUser getUser(CacheValue<AgentUser> agentUserCacheValue) {
        return agentUserCacheValue.second;
    }
}
