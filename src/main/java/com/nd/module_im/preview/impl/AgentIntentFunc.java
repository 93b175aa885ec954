/*
 * Maps a message to an observable chat-opening intent for a system preview. Ordinary conversations
 * open the chat screen through ChatIntentOnSubscribe. For conversations with an app agent, it
 * looks the sender up in the agent contact cache, unwraps the cached AgentUser, and lets
 * AgentUserIntentFunc pick the intent.
 */
package com.nd.module_im.preview.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

class AgentIntentFunc implements Func1<ISDPMessage, Observable<Intent>> {
    final SystemPreview owner;
    final Context context;

    AgentIntentFunc(SystemPreview systemPreview, Context context1){
        owner = systemPreview;
        context = context1;
    }

    @Override
    public Observable<Intent> call(ISDPMessage message) {
        return toIntent(message);
    }

    public Observable<Intent> toIntent(ISDPMessage message) {
        Observable<Intent> intentObservable;
        // 不是应用号会话，统一处理
        if (!owner.isAgentConversation(message.getConversationId())) {
            intentObservable = Observable.create(new ChatIntentOnSubscribe(owner, context));
        } else {
            // 应用号发送的消息
            String sender = message.getSender();
            // The cache lookup is keyed by the sender id, so the intent waits on that lookup's
            // emission.
            intentObservable = ContactCacheManagerProxy.getInstance().<nd.sdp.android.im.core.agent.AgentUser>getCache(ContactCacheType.AGENT).get(sender)
                    .map(new CacheValueToAgentUser(this))
                    .flatMap(new AgentUserIntentFunc(this));
        }
        return intentObservable;
    }
}
