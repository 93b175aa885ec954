package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * A conversation with an agent user (a person's alternate account). Its name is the agent's
 * cached name, refreshed once the agent users are loaded.
 */
public class AgentRecentConversation extends RecentConversation {

    public AgentRecentConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        super(conversation, contactId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** the agent's name, or empty when the agent users are not loaded yet */
    CharSequence getAgentName() {
        AgentUser user = AgentUserManager.getAgentUser(contactId);
        if (user == null || TextUtils.isEmpty(user.getCachename())) {
            return "";
        }
        return user.getCachename();
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int callerId) {
        CharSequence name = getAgentName();
        // The contact id is shown until a name is known. The cast lets both branches have the
        // CharSequence type.
        return Observable.just(TextUtils.isEmpty(name) ? (CharSequence) contactId : name)
                .flatMap(new AgentNameMergeFunc(this));
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        // Opens as a one-to-one chat.
        return ChatFragment_P2P.class;
    }
}
