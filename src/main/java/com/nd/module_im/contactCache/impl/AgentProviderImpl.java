/*
 * Loads an agent user synchronously from AgentUserManager when AgentCacheImpl misses its memory
 * cache.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;

public class AgentProviderImpl implements IContactProvider<AgentUser> {
    public AgentProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public AgentUser getContact(String userId) throws ContactProviderException {
        // Blocking call; AgentCacheImpl reaches it from its io-scheduled Observables.
        AgentUser agentUser = AgentUserManager.getAgentUserSync(userId);
        // A missing agent becomes an exception, so the NonNull contract holds and no null reaches
        // AgentCacheImpl's contact cache.
        if (null == agentUser) {
            throw new ContactProviderException("get agentUser is null");
        }
        return agentUser;
    }
}
