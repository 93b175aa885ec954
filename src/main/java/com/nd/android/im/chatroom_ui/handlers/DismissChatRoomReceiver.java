/*
 * Handles the dismiss_chatroom event by deleting a room through the chat-room SDK. It reads roomId
 * and roomType from the payload, picks the manager for that type, and subscribes to the delete
 * with the project's default schedulers. DismissSuccessAction posts the room id and shows a toast
 * when the delete reports true, and DismissErrorAction prints any failure. The handler returns
 * null right away, before the delete finishes.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class DismissChatRoomReceiver extends ReceiveEvent_Base {
    public DismissChatRoomReceiver() {
        super("com.nd.social.im/dismiss_chatroom", "com.nd.social.im/dismiss_chatroom", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable paramMap) {
        if (context == null || paramMap == null) {
            return null;
        }
        String roomId = CommonUtils.getStringFromMap(paramMap, "roomId");
        // roomType is passed through ChatRoomType.getType to choose the manager, so the delete
        // goes to the manager for that type rather than always to the anonymous one.
        int roomType = CommonUtils.getIntFromMap(paramMap, "roomType");
        ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.getType(roomType))
                .getChatRoomOperator()
                .deleteChatRoom(roomId)
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new DismissSuccessAction(this, roomId, context), new DismissErrorAction(this));
        return null;
    }
}
