/*
 * Plugin entry that hooks chat-room support into the IM SDK. init registers a message receiver, a
 * conversation creator and a conversation getter under the CHATROOM group type, then one notify
 * processor per chat-room event. It then copies the chat-room server URL and CS server name from
 * the app configuration into ServerUrl. clear resets the chat-room SDK singletons, and
 * initEnvironment does nothing.
 */
package com.nd.android.im.chatroom_sdk;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomConversationCreator;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomConversationGetter;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomMessageReceiver;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberKickedNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberLoginNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberLogoutNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.LoginChatRoomResponseProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.LogoutChatRoomResponseProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.NotifyProcessorFactory;
import nd.sdp.android.im.plugin.IIMPluginEntry;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class ChatRoomSdkEntry implements IIMPluginEntry {
    /**
     * Property keys looked up in the config bean of the IM service during init.
     */
    private static final String PROPERTY_CHAT_ROOM = "CHAT_ROOM_URL";
    private static final String PROPERTY_CHAT_ROOM_CS_SERVER_NAME = "CHAT_ROOM_CS_SERVER_NAME";

    public ChatRoomSdkEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context) {
        // Keyed by group type, so the SDK routes chat-room entities to these three handlers.
        IMSDKInstanceHolder.INSTANCE.getMessageReceiverFactory().register(EntityGroupType.CHATROOM, new ChatRoomMessageReceiver());
        IMSDKInstanceHolder.INSTANCE.getConversationCreatorFactory().register(EntityGroupType.CHATROOM, new ChatRoomConversationCreator());
        IMSDKInstanceHolder.INSTANCE.getConversationGetterFactory().register(EntityGroupType.CHATROOM, new ChatRoomConversationGetter());

        // Each processor receives the context and its own numeric code, passed as they stand.
        NotifyProcessorFactory.getInstance().registerProcessor(new LoginChatRoomResponseProcessor(context, 20047));
        NotifyProcessorFactory.getInstance().registerProcessor(new LogoutChatRoomResponseProcessor(context, 20048));
        NotifyProcessorFactory.getInstance().registerProcessor(new ChatRoomMemberLoginNotifyProcessor(context, 20050));
        NotifyProcessorFactory.getInstance().registerProcessor(new ChatRoomMemberLogoutNotifyProcessor(context, 20051));
        NotifyProcessorFactory.getInstance().registerProcessor(new ChatRoomMemberKickedNotifyProcessor(context, 20049));

        IConfigManager configManager  = AppFactory.instance().getConfigManager();
        // A missing config manager, missing service bean or empty property leaves the current
        // ServerUrl values unchanged; each property is applied on its own, so one can be set
        // without the other.
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean("com.nd.social.im");
            if (configBean != null) {
                String url = configBean.getProperty(PROPERTY_CHAT_ROOM, null);
                if (!TextUtils.isEmpty(url)) {
                    ServerUrl.setUrl(url);
                }
                String csServerName = configBean.getProperty(PROPERTY_CHAT_ROOM_CS_SERVER_NAME, null);
                if (!TextUtils.isEmpty(csServerName)) {
                    ServerUrl.setCsServerName(csServerName);
                }
            }
        }
    }

    @Override
    public void clear() {
        // Drops the cached transport operation and clears the chat-room manager factory.
        SdkInstanceHolder.INSTANCE.clear();
    }

    /**
     * Left empty; configuration is read from AppFactory in init.
     */
    @Override
    public void initEnvironment(@Nullable IConfigBean iConfigBean) {
    }
}
