package com.nd.android.im.chatroom_ui.presenter2;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

import java.util.List;

/**
 * The room settings screen: what its presenter does for it, and (RoomSettingsCallback) what the
 * presenter tells the screen back.
 */
public interface RoomSettingsView {

    void release();

    void loadRoomDetail();

    void loadMembers();

    void loadNotice();

    void modifyName(String subject);

    void modifyCover(String cover);

    void modifyPolicy(ChatRoomPolicy policy);

    void deleteRoom();

    void openIntro(Context context);

    void openNotice(Context context);

    void subscribeEvents();

    /**
     * Implemented by the screen; the presenter reports results of the calls above through it.
     */
    interface RoomSettingsCallback {

        void onRoomLoaded(IChatRoom chatRoom);

        void onRoleChanged(ChatRoomMemberRole role, boolean visible);

        /** A new cover picture (a local file) was set. */
        void onSubjectChanged(String subject);

        /** The room's latest notice text. */
        void onCoverChanged(String cover);

        void showLoading();

        void hideLoading();

        void onExit();

        void onDismiss();

        void onSubjectsLoaded();

        void onMembersRefreshed();

        void onMembersLoaded(List<IChatRoomMember> members);

        void onPolicyChanged();

        void onRoomError();

        void onRoomEmpty();

        /**
         * Takes a string resource id, not text.
         */
        void showToast(@StringRes int resource);
    }
}
