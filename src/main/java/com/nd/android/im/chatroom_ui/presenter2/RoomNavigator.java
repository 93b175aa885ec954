package com.nd.android.im.chatroom_ui.presenter2;

import android.content.Context;

/**
 * Opens the pages of a room's settings; what a member may do there depends on the role the
 * navigator was made for (RoomNavigatorFactory).
 */
public interface RoomNavigator {

    void openIntro(Context context, String roomId);

    /**
     * The room id must be numeric for the notice page.
     */
    void openNotice(Context context, String roomId);
}
