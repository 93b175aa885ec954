/*
 * Shows a room's introduction on the group text screen and lets it be edited. start passes two
 * ids: the string room id, which the summary presenter uses, and a numeric id for the base
 * screen's GROUPID extra. Saves go through the presenter, and a successful change is shown again
 * through setEditContent.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.impl.ChatRoomSummaryPresenter;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.GroupShowBaseActivity;
import com.nd.module_im.group.presenter2.IGroupMessagePresenter;

/**
 * 聊天室简介：所有成员可看，房主可修改
 */
public class RoomIntroActivity extends GroupShowBaseActivity {

    private static final String ROOM_ID = "roomId";

    /**
     * @param roomId   聊天室 id
     * @param editable 是否可修改简介
     */
    public static void start(Context context, String roomId, boolean editable) {
        Intent intent = new Intent(context, RoomIntroActivity.class);
        // Only the application context itself gets FLAG_ACTIVITY_NEW_TASK; other contexts are
        // launched without it.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ROOM_ID, roomId);
        long numericId = 0;
        try {
            // A room id that is a decimal number passes through as its value, so "1024" becomes
            // 1024. Any other id falls back to the string's hash code, and null falls back to 0.
            numericId = Long.parseLong(roomId);
        } catch (NumberFormatException e) {
            numericId = roomId == null ? 0 : roomId.hashCode();
        }
        intent.putExtra(GROUPID, numericId);
        intent.putExtra(EDITABLE, editable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.chatroom_room_intro);
    }

    @Override
    protected void editSaveClick(String content) {
        // The toast appears only when the text is non-empty and equal to the text before editing;
        // empty text is passed on to the presenter.
        if (!TextUtils.isEmpty(content) && content.equals(mBeforeEditTxt)) {
            ToastUtils.display(this, R.string.chatroom_room_intro_unchanged);
        } else {
            mPresenter.modify(content);
        }
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        // The presenter is built from the string id in the intent, not from the numeric GROUPID.
        return new ChatRoomSummaryPresenter(this, this, getIntent().getStringExtra(ROOM_ID));
    }

    @Override
    public void onModifySuccess(String data) {
        setEditContent(data);
    }
}
