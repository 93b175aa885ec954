/*
 * Handles taps on a room list item: without a network connection it shows a toast, otherwise it
 * opens the chat room bound to the item.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.view.View;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomOpener;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

class ChatroomItemClickListener implements View.OnClickListener {

    final ChatroomListItemBaseView itemView;

    ChatroomItemClickListener(ChatroomListItemBaseView itemView) {
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if(!NetWorkUtils.isNetworkAvaiable(itemView.getContext())) {
            ToastUtils.display(itemView.getContext(), R.string.chatroom_network_invalid);
        } else {
            // The room is read at click time, so this opens whichever room setData bound most
            // recently; the last argument is passed as 0.
            ChatRoomOpener.open(itemView.getContext(), itemView.room.getConversationId(),itemView.room.getRoomId(),0);
        }
    }
}
