/*
 * Sets out the contract for loading a chat room's admins and online members, and for paging in
 * more members, with results reported through MemberListView.
 */
package com.nd.android.im.chatroom_ui.presenter.member;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

import java.util.List;

/**
 * Members List Presenter Interface
 */
public interface MemberListPresenter {

    void loadMembers();

    void loadMoreMembers(int start);

    boolean isLoading();

    interface MemberListView {

        /**
         * Used to strip the current user from the loaded lists.
         */
        IChatRoomMember getSelfMember();

        /**
         * Used to drop members already shown from each later batch.
         */
        List<IChatRoomMember> getCurrentMembers();

        void onAdminsAndMembersLoaded(List<IChatRoomMember> admins, List<IChatRoomMember> members);

        void onMembersLoaded(List<IChatRoomMember> moreMembers);

        void onMoreMembersError(Throwable throwable);

        void onMembersError(Throwable throwable);

    }
}
