/*
 * Supplies the anonymous room list as the hall's content.
 */
package com.nd.android.im.chatroom_ui.view.activity.hall;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomHallContentBaseView;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomHallContentView_Anonymous;

/**
 * 匿名聊天室大厅：热门和最新两个标签页
 */
public class ChatroomHallActivity_Anonymous extends ChatroomHallBaseActivity {

    @Override
    protected ChatroomHallContentBaseView createContentView() {
        // This activity is passed twice: as the view's context and as its HallCallback, so the
        // list's loading state drives the base activity's progress view.
        return new ChatroomHallContentView_Anonymous(this, ChatRoomType.ANONYMOUS, this);
    }
}
