/*
 * Plugin entry whose init registers chat room and anonymous-user handlers with shared registries.
 * These cover avatar providers, pages, event receivers, contact caches, a sender-name strategy, a
 * QR code action and the chat room top menus. Each registration goes to a process-wide singleton,
 * so the handlers stay active after init returns. The empty clear removes none of them.
 */
package com.nd.android.im.chatroom_ui.chatRoomEntry;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.handlers.ChatRoomContactCache;
import com.nd.android.im.chatroom_ui.handlers.NoticeTopMenu;
import com.nd.android.im.chatroom_ui.handlers.SettingTopMenu;
import com.nd.android.im.chatroom_ui.handlers.ChatRoomHallPage;
import com.nd.android.im.chatroom_ui.handlers.ChatRoomPage;
import com.nd.android.im.chatroom_ui.handlers.ChatRoomHallEventReceiver;
import com.nd.android.im.chatroom_ui.handlers.DismissChatRoomReceiver;
import com.nd.android.im.chatroom_ui.handlers.ChatRoomEventReceiver;
import com.nd.android.im.chatroom_ui.handlers.ChatRoomQrCodeAction;
import com.nd.android.im.chatroom_ui.handlers.OtherSenderNameStrategy;
import com.nd.android.im.chatroom_ui.handlers.AnonymousAvatarManager;
import com.nd.android.im.chatroom_ui.handlers.ChatRoomAvatarProvider;
import com.nd.android.im.chatroom_ui.plugin.ChatRoomUserContactCache;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.comppage.CompPageFactory;
import com.nd.module_im.appFactoryComponent.plugin.IIMPluginUIEntry;
import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventFactory;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.ShowNameStrategyFactory;
import com.nd.module_im.qrcode.QrcodeOperation;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenuFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatRoomFunction implements IIMPluginUIEntry {
    public ChatRoomFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The context is used only for the event receivers; every other registry is reached through
     * its singleton, and the avatar providers receive default drawable resource ids.
     */
    @Override
    public void init(Context context) {
        //注册聊天室头像
        AvatarManger.instance.registerAvatarManager(EntityGroupType.CHATROOM,new ChatRoomAvatarProvider(R.drawable.chatroom_list_icon_default_cover_big));
        //注册匿名用户的头像
        AvatarManger.instance.registerAvatarManager(MessageEntity.ANONYMOUS, new AnonymousAvatarManager(R.drawable.contentservice_ic_circle_default));
        //添加页面,聊天室大厅页面/聊天室页面
        CompPageFactory.getInstance().addCompPage(new ChatRoomHallPage());
        CompPageFactory.getInstance().addCompPage(new ChatRoomPage());
        //注册事件监听器
        ReceiveEventFactory.getInstance().registerEvent(context, new DismissChatRoomReceiver());
        // The dismissal, hall and room receivers are registered one by one against the same
        // context.
        ReceiveEventFactory.getInstance().registerEvent(context, new ChatRoomHallEventReceiver());
        ReceiveEventFactory.getInstance().registerEvent(context, new ChatRoomEventReceiver());
        //注册联系人缓存策略
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.ANONYMOUS, new ChatRoomContactCache());
        // Anonymous users get two caches: one under ANONYMOUS and one under CHATROOM_ANONYMOUS
        // bound to the anonymous room type, while the real-name room type gets its own just below.
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.CHATROOM_ANONYMOUS,
                new ChatRoomUserContactCache(ChatRoomType.ANONYMOUS));
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.CHATROOM_REAL_NAME,
                new ChatRoomUserContactCache(ChatRoomType.REAL_NAME));
        //注册聊天室 显示名字的策略
        ShowNameStrategyFactory.INSTANCE.registerShowNameStrategy(EntityGroupType.CHATROOM, new OtherSenderNameStrategy());
        //注册聊天室二维码扫描的动作
        QrcodeOperation.INSTANCE.registerQrCodeAction("http://im.chatroom.example/s/chatRoom/", new ChatRoomQrCodeAction());
        //添加聊天室顶部菜单
        ChatTopMenuManager.getInstance().registerChatTopMenuFactory(ChatTopMenuType.ChatRoom, new ChatTopMenuFactory());
        // Both menus are added under the ChatRoom type, whose factory was registered just above.
        ChatTopMenuManager.getInstance().registerChatTopMenu(ChatTopMenuType.ChatRoom, new NoticeTopMenu());
        ChatTopMenuManager.getInstance().registerChatTopMenu(ChatTopMenuType.ChatRoom, new SettingTopMenu());
        //菜单布局顺序排列
        ChatTopMenuManager.getInstance().setSort(ChatTopMenuType.ChatRoom, "notice,setting");

    }

    /**
     * Empty, so nothing registered in init is removed.
     */
    @Override
    public void clear() {
    }
}
