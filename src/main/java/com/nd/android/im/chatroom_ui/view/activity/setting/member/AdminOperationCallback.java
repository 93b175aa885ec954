/*
 * Turns the results of member-management requests (granting or revoking admin, kicking,
 * blacklisting) into changes to the manager screen's member list, plus toasts, and runs that
 * screen's progress dialog. The success handlers for admin changes look up the member again in the
 * SDK cache, using the screen's room id and type, before selecting or deselecting it. Kick and
 * blacklist successes post the room id and member id on the event bus before removing the row.
 * Error handlers only show a failure toast. It reads and writes the screen's adapter and dialog
 * fields, which the long-press menu also sets.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting.member;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.android.im.chatroom_ui.presenter.member.MemberManagePresenter;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class AdminOperationCallback implements MemberManagePresenter.MemberManageView {
    /**
     * Screen whose adapter, room id, room type and dialog field these callbacks use; it is also
     * the context for every toast.
     */
    final ChatroomMemberListActivity_Manager manager;

    AdminOperationCallback(ChatroomMemberListActivity_Manager manager) {
        this.manager = manager;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAdminAdded(IChatRoomMember member) {
        // With no adapter yet, a success does nothing visible: the list is unchanged and no toast
        // appears.
        if (manager.adapter != null) {
            // Selects the instance the cache returns for this id in this room and type, not the
            // member object passed in.
            IChatRoomMember realChatRoomMember = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(manager.chatRoomType).getCache().getChatMemberFromCache(manager.chatroomId, member.getId());

            manager.adapter.select(realChatRoomMember);
            ToastUtils.display(manager, R.string.im_chat_grant_administration_successfully);
        }
    }

    @Override
    public void onAddAdminError(Throwable e) {
        ToastUtils.display(manager, R.string.im_chat_grant_administration_failed);
    }

    @Override
    public void onAdminRemoved(IChatRoomMember member) {
        if (manager.adapter != null) {
            // The same cache lookup as for granting, so the adapter deselects the cached instance.
            IChatRoomMember realChatRoomMember = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(manager.chatRoomType).getCache().getChatMemberFromCache(manager.chatroomId, member.getId());

            manager.adapter.deselect(realChatRoomMember);
            ToastUtils.display(manager, R.string.im_chat_revoke_administration_successfully);
        }
    }

    @Override
    public void onRemoveAdminError(Throwable e) {
        ToastUtils.display(manager, R.string.im_chat_revoke_administration_failed);
    }

    @Override
    public void onKicked(IChatRoomMember member) {
        if (manager.adapter != null) {
            // Announces the room id and member id on the event bus, then removes the passed member
            // object itself, unlike the admin paths, which use the cached instance.
            ChatRoomEventBus.INSTANCE.postSecondPair(manager.chatroomId, member.getId());

            manager.adapter.remove(member);
            ToastUtils.display(manager, R.string.chatroom_kickout_success);
        }
    }

    @Override
    public void onKickError(Throwable e) {
        ToastUtils.display(manager, R.string.chatroom_kickout_fail);
    }

    @Override
    public void onBlacklisted(IChatRoomMember member) {
        if (manager.adapter != null) {
            // Same event and removal as a kick; only the toast text differs.
            ChatRoomEventBus.INSTANCE.postSecondPair(manager.chatroomId, member.getId());

            manager.adapter.remove(member);
            ToastUtils.display(manager, R.string.chatroom_kickout_addblack_success);
        }
    }

    @Override
    public void onBlacklistError(Throwable e) {
        ToastUtils.display(manager, R.string.chatroom_kickout_addblack_fail);
    }

    @Override
    public void showLoading() {
        // Cancels any dialog still showing before the field is overwritten. This includes a member
        // menu that the long-press listener stored in the same field, so a stale dialog is not
        // left open.
        hideLoading();
        manager.dialog = ImMaterialDialogUtil.createMaterialProgressDialog(manager, manager.getString(R.string.im_chat_prompt), manager.getString(R.string.chatroom_requesting_please_wait));
        manager.dialog.show();
    }

    @Override
    public void hideLoading() {
        // Cancels only when a dialog exists and is showing; the field keeps its reference
        // afterwards.
        if (manager.dialog != null && manager.dialog.isShowing()) {
            manager.dialog.cancel();
        }
    }
}
