package com.nd.android.im.chatroom_ui.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.nd.module_im.im.adapter.SDPMessageAdapter;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The message list of a chat room. A room's history is only as long as its in-memory list, so
 * messages can't be picked for multi-select forwarding here.
 */
public class ChatroomMessageAdapter extends SDPMessageAdapter {

    public ChatroomMessageAdapter(Activity context, RecyclerView recyclerView, List<ISDPMessage> messages,
                                  IConversation conversation) {
        super(context, recyclerView, messages, conversation);
    }

    @Override
    public void setMultiCheck(boolean value) {
        // Whatever value is passed, the base adapter is told false, so multi-select never turns on
        // in a room.
        super.setMultiCheck(false);
    }
}
