/*
 * Member list screen for room managers: it adds a long-press member menu and a presenter for
 * admin, kick and blacklist actions to the plain list screen it extends. The inherited onCreate
 * calls loadMembers and then bindListeners. So the management presenter is built inside
 * loadMembers before the long-press listener that passes it to the menu is attached. Results of
 * those actions come back through the AdminOperationCallback held here.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.anonymous.profile.MemberManagePresenterImpl;
import com.nd.android.im.chatroom_ui.presenter.member.MemberManagePresenter;
import com.nd.android.im.chatroom_ui.presenter.member.MemberManagePresenter.MemberManageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class ChatroomMemberListActivity_Manager extends ChatroomMemberListActivity_Normal {

    /**
     * Presenter for management actions, kept separate from the inherited list presenter.
     */
    MemberManagePresenter presenter3;

    MemberManageView callback = new AdminOperationCallback(this);

    /**
     * Holds either the progress dialog or the long-press menu; because they share one field,
     * opening one cancels the other.
     */
    MaterialDialog dialog;

    public ChatroomMemberListActivity_Manager() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startManager(@NonNull final Context context, @NonNull final String chatroomId, @NonNull final ChatRoomType chatRoomType) {
        // An empty id starts nothing and only logs a warning. The extra keys must match the ones
        // initChatRoom reads.
        if (TextUtils.isEmpty(chatroomId)) {
            Logger.w("ChatroomMemberListActivity_Manager", "chatroom id is empty");
            return;
        }
        Intent intent = new Intent(context, ChatroomMemberListActivity_Manager.class);
        intent.putExtra("chatroom_id", chatroomId);
        intent.putExtra("chatroom_type", chatRoomType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadMembers() {
        super.loadMembers();
        // Replaced with a new instance on every call, including each pull-to-refresh, because the
        // override does not check for an existing presenter.
        presenter3 = new MemberManagePresenterImpl(callback, chatRoomType, chatroomId);
    }

    @Override
    @StringRes
    protected int getTitleRes() {
        return R.string.chatroom_member_manage;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Added on top of the inherited refresh listener. The menu it opens needs presenter3,
        // which loadMembers has already set earlier in onCreate.
        listView.setOnItemLongClickListener(new MemberLongClickListener(ChatroomMemberListActivity_Manager.this));
    }
}
