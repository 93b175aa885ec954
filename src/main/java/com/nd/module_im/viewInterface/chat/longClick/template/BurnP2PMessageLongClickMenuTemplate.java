/*
 * Narrows the long-click menus for messages in burn-after-reading one-to-one chats to recall and
 * delete for audio, text, video and picture messages. All other content types keep the inherited
 * default menus. The audio, video and picture builders return a new empty list for a null message
 * or a mismatched content type.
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

public class BurnP2PMessageLongClickMenuTemplate extends DefaultMessageLongClickMenuTemplate{
    public BurnP2PMessageLongClickMenuTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage msg) {
        // Audio gets only recall and delete here, with no audio-to-text item, unlike the burn
        // group template.
        return (null == msg || ContentType.AUDIO != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg).buildMenuItemRecall().buildMenuItemDelete().build();
    }

    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage msg) {
        // No null or content-type guard precedes the builder here, so any message passed in gets
        // the recall and delete chain.
        return new MessageLongClickMenuBuilder(msg).buildMenuItemRecall().buildMenuItemDelete().build();
    }

    @Override
    public List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage msg) {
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
