/*
 * Plugin hook that lets an implementation inflate the chat screen's top ViewStub, given the chat
 * fragment and the current conversation.
 */
package com.nd.module_im.plugin.service;

import android.support.annotation.Keep;
import android.view.ViewStub;

import com.nd.module_im.im.fragment.ChatFragment;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * <p>Title:聊天界面顶部插件服务</p>
 */
@Keep
public interface IChatFragmentTopPluginService {
    void inflateAndInitView(ChatFragment chatFragment, ViewStub viewStub, IConversation conversation);
}
