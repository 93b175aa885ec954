/*
 * Handles the chat_room_hall app event by starting the chat-room hall for the requested room type.
 * Unlike the room receiver, it tolerates a null payload: roomType then stays 0 and the hall is
 * still started.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallBaseActivity;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ChatRoomHallEventReceiver extends ReceiveEvent_Base {
    public ChatRoomHallEventReceiver() {
        super("com.nd.social.im/chat_room_hall", "com.nd.social.im/chat_room_hall", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable eventData) {
        if (context == null) {
            return null;
        }
        // startByType receives 0 whenever no payload is given.
        int roomType = 0;
        if (eventData != null) {
            roomType = CommonUtils.getIntFromMap(eventData, "roomType");
        }
        ChatroomHallBaseActivity.startByType(context, roomType);
        return null;
    }
}
