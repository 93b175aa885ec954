/*
 * Success callback for the chat-room delete started by DismissChatRoomReceiver. When the SDK
 * reports true, it posts the deleted room id on ChatRoomEventBus and shows the room-destroyed
 * toast in the stored context; false does nothing.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.content.Context;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DismissSuccessAction implements Action1<Boolean> {
    final DismissChatRoomReceiver receiver;
    final String roomId;
    final Context context;

    DismissSuccessAction(DismissChatRoomReceiver receiver, String roomId, Context context) {
        this.receiver = receiver;
        this.roomId = roomId;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean aBoolean) {
        onDismissed(aBoolean);
    }

    public void onDismissed(Boolean aBoolean) {
        // aBoolean is unboxed here, so a null emission would throw a NullPointerException.
        if (aBoolean) {
            ChatRoomEventBus.INSTANCE.postRoomId(roomId);
            ToastUtils.display(context, R.string.chatroom_room_kicked_destory);
        }
    }
}
