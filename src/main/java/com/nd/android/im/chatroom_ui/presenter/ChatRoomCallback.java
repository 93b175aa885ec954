/*
 * Declares a single no-argument action that callers run through execute.
 */
package com.nd.android.im.chatroom_ui.presenter;

public interface ChatRoomCallback {
    void execute();
}
