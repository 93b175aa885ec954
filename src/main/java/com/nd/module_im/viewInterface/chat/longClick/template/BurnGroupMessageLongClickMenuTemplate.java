/*
 * Narrows the long-click menus for messages in burn-after-reading group chats. It overrides the
 * default template's audio, text, video and picture builders so each offers recall and delete, and
 * audio also keeps audio-to-text. Every other content type uses the inherited default menus
 * unchanged. Each override returns a new empty list when the message is null or its resolved
 * content type does not match the method.
 */
package com.nd.module_im.viewInterface.chat.longClick.template;

import android.content.Context;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class BurnGroupMessageLongClickMenuTemplate extends DefaultMessageLongClickMenuTemplate{

    public BurnGroupMessageLongClickMenuTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage msg) {
        // Group burn audio keeps audio-to-text, which the P2P burn template leaves out. Forward,
        // collection, to-do and more from the default chain are dropped.
        return (null == msg || ContentType.AUDIO != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg).buildMenuItemRecall().buildMenuItemDelete().buildMenuItemAudioToText().build();
    }

    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage msg) {
        return (null == msg || ContentType.TEXT != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg).buildMenuItemRecall().buildMenuItemDelete().build();
    }

    @Override
    public List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage msg) {
        // Unlike the default video menu, no save item is built, so the context parameter is not
        // passed on.
        return (null == msg || ContentType.VIDEO != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg).buildMenuItemRecall().buildMenuItemDelete().build();
    }

    @Override
    public List<IChatListLongClickMenu> createPictureMenus(ISDPMessage msg) {
        return (null == msg || ContentType.PICTURE != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg).buildMenuItemRecall().buildMenuItemDelete().build();
    }
}
