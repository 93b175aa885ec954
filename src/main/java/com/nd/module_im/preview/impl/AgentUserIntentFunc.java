/*
 * Chooses the intent for an app-agent sender: the plain chat intent when its notify account is
 * invalid, otherwise an intent opening the agent's URL for this conversation.
 */
package com.nd.module_im.preview.impl;

import android.content.Intent;

import com.nd.module_im.im.activity.SwitchAgentUserUrlActivity;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.Observable;
import rx.functions.Func1;

class AgentUserIntentFunc implements Func1<AgentUser, Observable<Intent>> {
    final private AgentIntentFunc owner;

    AgentUserIntentFunc(AgentIntentFunc agentIntentFunc){
        owner = agentIntentFunc;
    }

    @Override
    public Observable<Intent> call(AgentUser agentUser) {
        return buildIntent(agentUser);
    }

    public Observable<Intent> buildIntent(AgentUser agentUser) {
        String url = agentUser.getUrl();
        // The URL is read before the check but used only on the valid-account branch.
        return !agentUser.isNotifyAccountValid()
                ? Observable.create(new ChatIntentOnSubscribe(owner.owner, owner.context))
                : Observable.just(SwitchAgentUserUrlActivity.createIntent(
                owner.context, owner.owner.message.getConversationId(), url));
    }
}
