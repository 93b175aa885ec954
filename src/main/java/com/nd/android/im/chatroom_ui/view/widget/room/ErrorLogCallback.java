/*
 * Error handler for the display-name lookup behind the head-click popup. It only prints the stack
 * trace, so a failed lookup shows the user no message.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorLogCallback implements Action1<Throwable> {
    final ChatRoomHeadClickHelper chatRoomHelper;

    ErrorLogCallback(ChatRoomHeadClickHelper chatRoomHeadClickHelper) {
        this.chatRoomHelper = chatRoomHeadClickHelper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logError(throwable);
    }

    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
