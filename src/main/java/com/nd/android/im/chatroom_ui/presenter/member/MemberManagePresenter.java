/*
 * Sets out the contract for moderating one chat room member. The presenter can grant or remove
 * admin rights, kick, or blacklist the member, and reports results through MemberManageView.
 */
package com.nd.android.im.chatroom_ui.presenter.member;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

/**
 * 成员管理Presenter
 */
public interface MemberManagePresenter {

    void addAdmin(IChatRoomMember member);

    void removeAdmin(IChatRoomMember member);

    void kickMember(IChatRoomMember member);

    void addToBlacklist(IChatRoomMember member);

    /**
     * The error callbacks may receive a null throwable when the server answers with a false result
     * instead of failing, as the result subscribers do.
     */
    interface MemberManageView {

        void showLoading();

        void hideLoading();

        void onAdminAdded(IChatRoomMember added);

        void onAddAdminError(Throwable e);

        void onAdminRemoved(IChatRoomMember removed);

        void onRemoveAdminError(Throwable e);

        void onKicked(IChatRoomMember kicked);

        void onKickError(Throwable e);

        void onBlacklisted(IChatRoomMember member);

        void onBlacklistError(Throwable t);
    }
}
