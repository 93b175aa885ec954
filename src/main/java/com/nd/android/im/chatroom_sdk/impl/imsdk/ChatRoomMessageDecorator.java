/*
 * Wraps a chat-room message so it is kept out of the conversation list, the picture cache and the
 * database, and resolves its sender against both the IM login uri and the user's detail in the
 * anonymous chat room. ConversationImpl_ChatRoom clears the sender of messages in anonymous rooms.
 * getSender then fills it from that room's user detail, and isFromSelf consults the same detail.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.BaseMessageDecorator;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * Decorator for chatroom message
 *
 */
public class ChatRoomMessageDecorator extends BaseMessageDecorator {
    /**
     * Decorator must have a Source
     *
     * @param src The source implementation
     */
    public ChatRoomMessageDecorator(SDPMessageImpl src) {
        super(src);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isNeedShowInConversation() {
        // 不显示在消息列表中
        return false;
    }

    @Override
    public boolean isFromSelf() {
        // A message with no sender, as anonymous-room messages built by the conversation have,
        // counts as the user's own.
        if (sender == null) {
            return true;
        }

        boolean bRet = sender.equals(IMSDKGlobalVariable.getCurrentUri());
        if (!bRet) {
            // Falls back to comparing with the user's id in the anonymous room, for messages sent
            // under that identity rather than the IM uri.
            IChatUser user = getCurrentUser();
            if (user != null) {
                bRet = sender.equals(user.getId());
            }
        }

        return bRet;
    }

    @Override
    public boolean isSavePictureKey() {
        // 不保存在图片cache中
        return false;
    }

    @Override
    public boolean isSaveDb() {
        return false;
    }

    @Override
    public String getSender() {
        String curSender;
        if (sender == null) {
            IChatUser user = getCurrentUser();
            if (user != null) {
                // The looked-up id is stored in sender, so later calls and isFromSelf reuse it;
                // without a room user the IM uri is returned but not stored.
                sender = user.getId();
                curSender = sender;
            } else {
                curSender = IMSDKGlobalVariable.getCurrentUri();
            }

        } else {
            curSender = sender;
        }

        return curSender;
    }

    private IChatUser getCurrentUser() {
        // Always asks the anonymous-room manager, whatever kind of room the message belongs to.
        IChatRoomManager roomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        return roomManager.getCache().getMyDetail();
    }

}
