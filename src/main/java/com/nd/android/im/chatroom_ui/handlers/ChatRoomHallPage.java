/*
 * Registers the chat_room_hall page with the app framework. goPage reads an optional roomType from
 * the page URI parameters and starts the hall for that type, defaulting to 0 when there are no
 * parameters. getPage always returns a wrapper naming the anonymous hall activity class, whatever
 * the URI.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallBaseActivity;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

public class ChatRoomHallPage extends CompPage_Base {
    public ChatRoomHallPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "chat_room_hall";
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (context == null || pageUri == null) {
            return;
        }
        Map<String, String> params = pageUri.getParam();
        // Stays 0 when the URI carries no parameter map.
        int roomType = 0;
        if (params != null) {
            roomType = CommonUtils.getIntFromMap(params, "roomType");
        }
        ChatroomHallBaseActivity.startByType(context, roomType);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The activity is named by a string, so renaming that class breaks this mapping without a
        // compile error.
        return new PageWrapper("com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallActivity_Anonymous");
    }
}
