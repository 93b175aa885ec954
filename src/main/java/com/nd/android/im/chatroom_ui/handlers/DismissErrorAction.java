/*
 * Error callback for the chat-room delete started by DismissChatRoomReceiver; it only prints the
 * throwable's stack trace.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DismissErrorAction implements Action1<Throwable> {
    final DismissChatRoomReceiver receiver;

    DismissErrorAction(DismissChatRoomReceiver receiver) {
        this.receiver = receiver;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        onDismissError(throwable);
    }

    public void onDismissError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
