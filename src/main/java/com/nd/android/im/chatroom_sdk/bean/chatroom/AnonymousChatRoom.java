/*
 * Chat room whose type is fixed to ANONYMOUS; ChatRoomDetail creates it when the server type maps
 * to anonymous.
 */
package com.nd.android.im.chatroom_sdk.bean.chatroom;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

public class AnonymousChatRoom extends AbstractChatRoom {

    public AnonymousChatRoom() {
        super(ChatRoomType.ANONYMOUS);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
