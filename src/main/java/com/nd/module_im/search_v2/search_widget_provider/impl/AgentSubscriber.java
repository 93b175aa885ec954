/*
 * Receives the cached agent value looked up by AgentSearchProvider.openChat and opens the matching
 * screen from the clicked view's context. If the agent's notify account is valid it starts
 * SwitchAgentUserUrlActivity with the item detail and agent URL; otherwise it opens a chat
 * activity for the item.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.content.Context;
import android.view.View;

import com.nd.im.contactscache.CacheValue;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.SwitchAgentUserUrlActivity;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.search_v2.item.MessageSearchItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.Subscriber;

class AgentSubscriber extends Subscriber {
    final AgentSearchProvider provider;
    final View view;
    final MessageSearchItem result;

    AgentSubscriber(AgentSearchProvider provider, View view, MessageSearchItem result) {
        this.provider = provider;
        this.view = view;
        this.result = result;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        // The subscriber is raw, so the emitted object is cast to CacheValue here.
        this.openAgentChat((CacheValue)o);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Errors are dropped, so a failed cache lookup leaves the current screen in place.
     */
    @Override
    public void onError(Throwable throwable) {
    }

    public void openAgentChat(CacheValue<AgentUser> value) {
        AgentUser user = (AgentUser)value.second;
        String agentUrl = user.getUrl();
        Context context = this.view.getContext();
        if (user.isNotifyAccountValid()) {
            SwitchAgentUserUrlActivity.start(context, this.result.getDetail(), agentUrl);
        } else {
            // A user id equal to this fixed value opens the file-assistant chat fragment; every
            // other id opens the system chat fragment.
            Class chatClass = this.result.getUserId().equals("281474976720003") ?ChatFragment_FileAssistant.class : ChatFragment_System.class;
            context.startActivity(ActivityUtil.getChatIntent(context, this.result.getUserId(), this.result.getDetail(), this.result.getTitle(), chatClass));
        }

    }
}
