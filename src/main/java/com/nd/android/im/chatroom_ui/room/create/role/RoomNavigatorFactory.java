/*
 * Builds a RoomNavigator from a member role by fixing two flags once: whether the member may edit
 * the introduction and whether they may publish notices. Both flags are then passed to the intro
 * and notice screens when they are opened.
 */
package com.nd.android.im.chatroom_ui.room.create.role;

import android.content.Context;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_ui.presenter2.RoomNavigator;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomIntroActivity;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomNoticeActivity;

/**
 * The room page navigator for a member's role: the owner may edit the introduction, the owner and
 * admins may publish notices, ordinary members only read them.
 */
public final class RoomNavigatorFactory {

    private static final String TAG = "RoomNavigatorFactory";

    private RoomNavigatorFactory() {
    }

    public static RoomNavigator forRole(ChatRoomMemberRole role) {
        // Only OWNER may edit; a null or unknown role gets neither right.
        final boolean owner = role == ChatRoomMemberRole.OWNER;
        // ADMIN or OWNER may manage notices, so an owner always counts as a manager.
        final boolean manager = owner || role == ChatRoomMemberRole.ADMIN;
        return new RoomNavigator() {
            @Override
            public void openIntro(Context context, String roomId) {
                RoomIntroActivity.start(context, roomId, owner);
            }

            @Override
            public void openNotice(Context context, String roomId) {
                try {
                    // The notice screen takes a numeric id: "12345" opens room 12345, while "abc"
                    // or a null id throws NumberFormatException, which is logged below, and
                    // nothing opens.
                    RoomNoticeActivity.start(context, Long.parseLong(roomId), manager);
                } catch (NumberFormatException e) {
                    Log.w(TAG, "openNotice: room id is not a number: " + roomId);
                }
            }
        };
    }
}
