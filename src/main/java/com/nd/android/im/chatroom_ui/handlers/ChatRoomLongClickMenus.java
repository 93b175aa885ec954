/*
 * Builds the long-press menus for chat-room messages. Four message kinds get a menu: audio offers
 * delete and audio-to-text, text offers delete and copy, and video and picture offer delete only.
 * Each of these four checks that the message is non-null and that its parsed content type matches
 * the method, and returns a new empty list otherwise. The remaining create methods return null.
 * All menus are assembled with MessageLongClickMenuBuilder.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.content.Context;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatRoomLongClickMenus implements IMessageLongClickMenuTemplate{

    public ChatRoomLongClickMenus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage sdpMessage) {
        // A null message or one whose parsed type is not AUDIO gets an empty list, so this method
        // never returns null.
        if (sdpMessage != null && ContentType.AUDIO == parseContentType(sdpMessage)) {
            return new MessageLongClickMenuBuilder(sdpMessage)
                    .buildMenuItemDelete()
                    .buildMenuItemAudioToText()
                    .build();
        }
        return new ArrayList<>();
    }

    @Override
    public List<IChatListLongClickMenu> createBoxMenus(ISDPMessage sdpMessage) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createFileMenus(ISDPMessage sdpMessage) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createLinkMenus(ISDPMessage sdpMessage) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createRichMenus(ISDPMessage sdpMessage) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createShakeMenus(ISDPMessage sdpMessage) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createSmileyMenus(ISDPMessage sdpMessage) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage sdpMessage) {
        // Same guard as the audio menu: a null or non-TEXT message yields an empty list.
        if (sdpMessage != null && ContentType.TEXT == parseContentType(sdpMessage)) {
            return new MessageLongClickMenuBuilder(sdpMessage)
                    .buildMenuItemDelete()
                    .buildMenuItemCopy()
                    .build();
        }
        return new ArrayList<>();
    }

    @Override
    public List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage sdpMessage) {
        // Video messages get only the delete item; the null and type guard is the same as for the
        // other built menus.
        if (sdpMessage != null && ContentType.VIDEO == parseContentType(sdpMessage)) {
            return new MessageLongClickMenuBuilder(sdpMessage)
                    .buildMenuItemDelete()
                    .build();
        }
        return new ArrayList<>();
    }

    @Override
    public List<IChatListLongClickMenu> createSystemP2PMenus(ISDPMessage sdpMessage) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createPictureMenus(ISDPMessage sdpMessage) {
        // Pictures, like video, get only delete.
        if (sdpMessage != null && ContentType.PICTURE == parseContentType(sdpMessage)) {
            return new MessageLongClickMenuBuilder(sdpMessage)
                    .buildMenuItemDelete()
                    .build();
        }
        return new ArrayList<>();
    }

    @Override
    public List<IChatListLongClickMenu> createSystemPsPArticleMenus(ISDPMessage sdpMessage) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createMultiForwardMenus(ISDPMessage sdpMessage){
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createPCFileMenus(ISDPMessage sdpMessage) {
        return null;
    }

    /**
     * Maps the message's content-type string to the ContentType enum. msg must be non-null, which
     * every caller in this class checks first. Being protected, it can be overridden to change how
     * messages are classified.
     */
    protected ContentType parseContentType (ISDPMessage msg) {
        return ContentType.getTypeByString(msg.getContentType());
    }
}
