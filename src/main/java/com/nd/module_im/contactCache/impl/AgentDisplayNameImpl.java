/*
 * Derives an agent's display name from the user's cache name, for AgentCacheImpl to show and
 * cache.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactDisplayName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

/**
 * 机器人的DisplayName提供
 */

public class AgentDisplayNameImpl implements IContactDisplayName<AgentUser> {

    public AgentDisplayNameImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getDisplayName(AgentUser user) {
        // A null user gives a null name, which the background path in AgentCacheImpl emits but
        // does not cache.
        return null == user ? null : user.getCachename();
    }
}
