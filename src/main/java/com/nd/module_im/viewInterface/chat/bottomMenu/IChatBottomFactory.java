package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 底部Menu的工厂
 */

public interface IChatBottomFactory {
    /**
     * 底部Menu的生产工厂
     *
     * @param iConversation 会话Context
     * @return 需要现实的动态Menu
     */
    @NonNull
    List<IBottomFunction> getMenus(@NonNull IConversation iConversation);
}
