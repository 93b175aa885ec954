/*
 * Builds the long-press menu items offered for each kind of chat message, one factory method per
 * kind. Only the video variant also receives a Context. Factory hands out a new template instance,
 * so callers ask a Factory for a template and then call the method matching the message type.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IMessageLongClickMenuTemplate {

    List<IChatListLongClickMenu> createBoxMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createPCFileMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createPictureMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createSmileyMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message);

    /**
     * Unlike its siblings this takes a Context, so the video menu can be built from things that
     * need one, such as resources.
     */
    List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage message);

    List<IChatListLongClickMenu> createFileMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createLinkMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createShakeMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createMultiForwardMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createSystemP2PMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createTextMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createSystemPsPArticleMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createRichMenus(ISDPMessage message);

    /**
     * Supplies a fresh template per newTemplate call; callers hold the Factory rather than a
     * shared template.
     */
    interface Factory {
        IMessageLongClickMenuTemplate newTemplate();
    }
}
