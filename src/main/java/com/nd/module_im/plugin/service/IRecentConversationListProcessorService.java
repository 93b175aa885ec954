/*
 * Plugin hook handed one pair holding the conversation list and its recent-conversation list; it
 * returns void, so any result comes only through side effects.
 */
package com.nd.module_im.plugin.service;

import android.support.annotation.Keep;
import android.support.v4.util.Pair;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * <p>Title:会话列表处理插件</p>
 */
@Keep
public interface IRecentConversationListProcessorService {
    void process(Pair<List<IConversation>, List<IRecentConversation>> pair);
}
