/*
 * Turns the loaded conversation into an observable of its agent user, used in flatMap between
 * ConversationLoader and AgentUserSubscriber. Only chatters whose URI type is APP_AGENT are looked
 * up, in the agent contact cache keyed by chatter URI; the cache value is then unwrapped by
 * CacheValueToAgentFunc.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 加载会话中的代理用户
 */
class ConversationToAgentFunc implements Func1 {

    final SearchMessageItemView view;
    final ISearchedMessage message;

    ConversationToAgentFunc(SearchMessageItemView view, ISearchedMessage message) {
        this.view = view;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return loadAgentUser((IConversation) o);
    }

    public Observable<AgentUser> loadAgentUser(IConversation conv) {
        //非代理用户的会话没有代理用户，否则从缓存中取
        String chatterUri = message.getChatterUri();
        if (MessageEntity.getType(chatterUri) != MessageEntity.APP_AGENT) {
            // Emitting null instead of an empty stream means AgentUserSubscriber still receives
            // onNext and takes the normal chat or history path.
            return Observable.just(null);
        }
        return ContactCacheManagerProxy.getInstance()
                .getCache(ContactCacheType.AGENT)
                .get(chatterUri)
                .map(new CacheValueToAgentFunc(this));
    }
}
