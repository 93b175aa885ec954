/*
 * Handles the chat_room app event by reading roomType, roomId and convId from the event payload
 * and opening that room through ChatRoomOpener. It registers under the same event name for both
 * constructor arguments and returns null as the event result on every path.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomOpener;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ChatRoomEventReceiver extends ReceiveEvent_Base {

    public ChatRoomEventReceiver() {
        super("com.nd.social.im/chat_room", "com.nd.social.im/chat_room", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable eventData) {
        // A missing context or payload is ignored instead of opening a room with default values.
        if (context == null || eventData == null) {
            return null;
        }
        int roomType = CommonUtils.getIntFromMap(eventData, "roomType");
        String roomId = CommonUtils.getStringFromMap(eventData, "roomId");
        String convId = CommonUtils.getStringFromMap(eventData, "convId");
        ChatRoomOpener.open(context, convId, roomId, roomType);
        return null;
    }
}
