/*
 * Member picker used to invite people into an existing room. The room id travels in the launch
 * intent. On confirm, the picked users' ids go to the user operator's invite call, and its result
 * is handled by InviteResultSubscriber.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 邀请成员加入已有的聊天室
 */
public class InviteMemberActivity extends SelectRoomMemberBaseActivity {

    private static final String EXTRA_ROOM_ID = "roomId";

    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, InviteMemberActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isCreateStep() {
        // Returning false marks this picker as outside the room-creation flow.
        return false;
    }

    @Override
    protected int getTitleRes() {
        return R.string.chatroom_invite_member;
    }

    @Override
    protected void onConfirm(List<IChatUser> users) {
        // When nothing is picked, the confirm button, which its click disabled, is turned back on
        // and no request is sent.
        if (users.isEmpty()) {
            bindListeners();
            return;
        }
        // The request is added to the shared subscriptions so that onDestroy cancels a pending
        // invite.
        subscriptions.add(ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getChatRoomUserOperator().invite(getIntent().getStringExtra(EXTRA_ROOM_ID), idsOf(users))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteResultSubscriber(this)));
    }
}
