/*
 * Top-menu entry that opens the room notice screen for the current chat-room conversation. onClick
 * looks up the room in the anonymous manager's cache by the conversation's chatter URI and allows
 * adding only for admins and owners. It then starts RoomNoticeActivity with that URI parsed as a
 * long. A cache miss or a non-numeric URI opens nothing.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomNoticeActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class NoticeTopMenu implements IChatTopMenu {

    public NoticeTopMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_notice);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_notice;
    }

    @Override
    public String getSortName() {
        return "notice";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        String converId = conversation.getChatterURI();
        // Only the ANONYMOUS manager's cache is checked, so rooms held by other managers are not
        // found here.
        IChatRoom room = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getCache().getChatRoomFromCache(converId);
        if (room != null) {
            ChatRoomMemberRole role = room.getRole();
            // Any role other than ADMIN or OWNER, including null, gives addable false.
            boolean addable = role==ChatRoomMemberRole.ADMIN || role==ChatRoomMemberRole.OWNER;
            try {
                // The chatter URI doubles as the numeric room id, so a value like 12345 becomes
                // 12345L. A non-numeric URI throws NumberFormatException, which is printed and
                // swallowed.
                RoomNoticeActivity.start(context, Long.parseLong(converId),addable);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
