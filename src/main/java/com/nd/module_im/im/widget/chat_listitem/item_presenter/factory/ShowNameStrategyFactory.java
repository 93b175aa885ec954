/*
 * Picks the strategy that decides how sender names are shown for a chat message. The single enum
 * instance holds one concurrent map from entity group type to strategy. The map gets P2P and group
 * strategies when the instance is created, and other code can register more later. Lookup by
 * message first resolves the message's conversation and its group type. Missing data or an
 * unregistered type falls back to a newly created default strategy.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.factory;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.DefaultShowNameStrategy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.ForceShowNameStrategy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.GroupShowNameStrategy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IShowNameStrategy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.P2PShowNameStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public enum  ShowNameStrategyFactory {
    INSTANCE;
    /**
     * Shared by every caller through the singleton; ConcurrentHashMap rejects null keys and
     * values, so registering null throws.
     */
    private ConcurrentHashMap<EntityGroupType, IShowNameStrategy> mShowNameStrategyConcurrentHashMap = new ConcurrentHashMap<>();

    {
        registerShowNameStrategy(EntityGroupType.P2P, new P2PShowNameStrategy());
        registerShowNameStrategy(EntityGroupType.GROUP, new GroupShowNameStrategy());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A later registration for the same type replaces the earlier one, so callers can override the
     * built-in P2P or group strategy.
     */
    public void registerShowNameStrategy(@NonNull EntityGroupType entityGroupType, @NonNull IShowNameStrategy iShowNameStrategy) {
        mShowNameStrategyConcurrentHashMap.put(entityGroupType, iShowNameStrategy);
    }

    /**
     * Checks run in a fixed order: an empty conversation id or an unknown conversation gives the
     * default strategy. A blink message then forces names on. Only after that is the map
     * consulted, using the type stored on the conversation. Registered strategies are shared
     * instances, while default and forced ones are new on each call.
     */
    public IShowNameStrategy getShowNameStrategy(@NonNull ISDPMessage message) {
        String conversationId = message.getConversationId();
        if (TextUtils.isEmpty(conversationId)) {
            return new DefaultShowNameStrategy();
        }

        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            return new DefaultShowNameStrategy();
        }

        // 特殊消息检查
        if (MessageUtils.isBlinkMessage(message)) {
            // Because this check comes after the conversation lookup, a blink message whose
            // conversation is unknown still gets the default strategy.
            return new ForceShowNameStrategy();
        }

        IShowNameStrategy iShowNameStrategy = mShowNameStrategyConcurrentHashMap.get(EntityGroupType.getType(conversation.getEntityGroupTypeValue()));
        if (iShowNameStrategy  == null) {
            iShowNameStrategy = new DefaultShowNameStrategy();
        }

        return iShowNameStrategy;
    }
    /**
     * Same map lookup as above, but with no conversation resolution and no blink override.
     */
    public IShowNameStrategy getShowNameStrategy(@NonNull EntityGroupType entityGroupType) {
        IShowNameStrategy iShowNameStrategy = mShowNameStrategyConcurrentHashMap.get(entityGroupType);
        if (iShowNameStrategy  == null) {
            iShowNameStrategy = new DefaultShowNameStrategy();
        }

        return iShowNameStrategy;
    }
}
