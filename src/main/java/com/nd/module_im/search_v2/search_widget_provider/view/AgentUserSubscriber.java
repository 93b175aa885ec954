/*
 * Handles the result of the agent-user lookup that starts when a single-match search row is
 * clicked, and chooses where to navigate. A non-null agent with a valid notify account opens the
 * agent's URL page. Otherwise, server-side matches open chat history at the message, and local
 * matches open the chat itself. On completion or error it resets the view's agentSubscription so a
 * later click can start a new lookup.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.module_im.im.activity.SwitchAgentUserUrlActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Subscriber;

/**
 * 接收处理点击消息时判断是否应该跳转到代理用户唯一地址页面，还是进入正常的聊天或查看全部消息页面
 */
class AgentUserSubscriber extends Subscriber {
    final SearchMessageItemView view;
    final ISearchedMessage message;
    final ISDPMessage sdpMessage;

    AgentUserSubscriber(SearchMessageItemView view, ISearchedMessage message, ISDPMessage sdpMessage) {
        this.view = view;
        this.message = message;
        this.sdpMessage = sdpMessage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        handleAgentUser((AgentUser) o);
    }

    @Override
    public void onCompleted() {
        view.agentSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        view.agentSubscription = null;
    }

    /**
     * agentUser is null for non-agent chatters, so those always fall through to the normal
     * navigation below.
     */
    public void handleAgentUser(AgentUser agentUser) {
        //跳转到代理用户的唯一地址页面
        if (agentUser != null && agentUser.isNotifyAccountValid()) {
            SwitchAgentUserUrlActivity.start(view.getContext(), message.getConversationId(), agentUser.getUrl());
            return;
        }
        //不同的消息来源，有不同的跳转选择
        String convId = message.getConversationId();
        if (message.isFromServer()) {
            view.openChatHistory(convId, sdpMessage.getMsgId());
        } else {
            view.goChat(convId, message.getChatterUri(), message.getEntityGroupType(), sdpMessage.getTime());
        }
    }
}
