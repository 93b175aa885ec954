/*
 * Shows a room's notice on the group text screen and lets permitted users publish a new one. The
 * numeric room id goes to the base screen as GROUPID and is read back as mGroupId for the notice
 * presenter.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.impl.ChatRoomNoticePresenter;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.GroupShowBaseActivity;
import com.nd.module_im.group.presenter2.IGroupMessagePresenter;

/**
 * 聊天室公告：所有成员可看，房主和管理员可发布
 */
public class RoomNoticeActivity extends GroupShowBaseActivity {

    /**
     * @param roomId  聊天室 id
     * @param addable 是否可发布公告
     */
    public static void start(Context context, long roomId, boolean addable) {
        Intent intent = new Intent(context, RoomNoticeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added only when the caller is the application context itself.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(GROUPID, roomId);
        intent.putExtra(EDITABLE, addable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.chatroom_room_notice);
    }

    @Override
    protected void editSaveClick(String content) {
        // Empty text, or text equal to what was there before editing, is refused with a toast;
        // anything else is published.
        if (TextUtils.isEmpty(content) || content.equals(mBeforeEditTxt)) {
            ToastUtils.display(this, R.string.chatroom_room_notice_unchanged);
        } else {
            mPresenter.modify(content);
        }
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        // mGroupId comes from the GROUPID extra set in start.
        return new ChatRoomNoticePresenter(this, this, mGroupId);
    }

    @Override
    public void onModifySuccess(String data) {
        setEditContent(data);
    }
}
