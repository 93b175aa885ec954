/*
 * Error handler for the room stream of ChatRoomEventBus. It only prints the stack trace, and in
 * RxJava that error also ends the subscription.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class RoomErrorAction implements Action1 {

    final ChatRoomInfoPresenter presenter;

    RoomErrorAction(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        logError((Throwable) o);
    }

    /**
     * Nothing reaches the view; the error is only logged.
     */
    public void logError(Throwable e) {
        e.printStackTrace();
    }

}
