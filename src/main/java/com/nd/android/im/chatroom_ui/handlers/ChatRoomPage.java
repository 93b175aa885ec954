/*
 * Registers the chat_room page with the app framework. goPage extracts roomType, roomId and convId
 * from the page URI parameters and opens the room through ChatRoomOpener, the same call the
 * chat_room event receiver makes. getPage always returns a wrapper naming the generic chat
 * activity class.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomOpener;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

public class ChatRoomPage extends CompPage_Base {
    public ChatRoomPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "chat_room";
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (context == null || pageUri == null) {
            return;
        }
        Map<String, String> params = pageUri.getParam();
        // roomType stays 0 when the URI has no parameter map.
        int roomType = 0;
        if (params != null) {
            roomType = CommonUtils.getIntFromMap(params, "roomType");
        }
        String roomId = CommonUtils.getStringFromMap(params, "roomId");
        String convId = CommonUtils.getStringFromMap(params, "convId");
        ChatRoomOpener.open(context, convId, roomId, roomType);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The activity is named by a string, so the compiler does not check that the class exists.
        return new PageWrapper("com.nd.module_im.im.activity.ChatActivity");
    }
}
