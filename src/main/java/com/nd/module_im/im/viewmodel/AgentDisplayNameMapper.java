/*
 * Maps the loaded agent users to a display name. It does not read the map; instead it asks the
 * name source held by mergeFunc for the agent name again and falls back to initName.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.agent.AgentUser;
import rx.functions.Func1;

/**
 * After the agent users are loaded: the agent's name, or the initial name when it has none.
 */
class AgentDisplayNameMapper implements Func1<ConcurrentHashMap<String, AgentUser>, CharSequence> {
    final AgentNameMergeFunc mergeFunc;
    final CharSequence initName;

    AgentDisplayNameMapper(AgentNameMergeFunc mergeFunc, CharSequence initName) {
        this.mergeFunc = mergeFunc;
        this.initName = initName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(ConcurrentHashMap<String, AgentUser> agents) {
        // The map only signals that loading finished. An empty or null name, e.g. an agent that is
        // still uncached, yields initName.
        CharSequence name = mergeFunc.nameSource.getAgentName();
        return name == null || name.length() == 0 ? initName : name;
    }
}
