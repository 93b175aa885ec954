/*
 * Reacts to chat room login results for ChatRoomPresenter. A FAIL status is mapped to an error
 * code from its message, posts the room id when the room is missing or invalid, closes the screen
 * when the code reports recoverable, then logs and shows a toast. Any other status calls
 * afterLogin, and a stream error shows the generic login-failure toast and closes the screen.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.util.Log;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.android.im.chatroom_ui.message.ChatRoomMessages;
import com.nd.android.im.chatroom_ui.view.ChatroomErrorCode;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class LoginStatusSubscriber extends Subscriber<ChatRoomLoginStatus> {
    final ChatRoomPresenter presenter;

    LoginStatusSubscriber(ChatRoomPresenter chatRoomPresenter) {
        this.presenter = chatRoomPresenter;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(ChatRoomLoginStatus chatRoomLoginStatus) {
        handleLoginStatus(chatRoomLoginStatus);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Stream errors carry no status, so the generic CR_LOGIN_FAILED message is shown.
        int errMsgId = ChatRoomMessages.getLoginFailureMessage(ChatroomErrorCode.CR_LOGIN_FAILED);
        presenter.view.toast(errMsgId);
        presenter.view.finishActivity();
    }

    public void handleLoginStatus(ChatRoomLoginStatus loginStatus) {
        if (loginStatus == ChatRoomLoginStatus.FAIL) {
            // The status message carries the error code text that fromCode maps.
            final ChatroomErrorCode chatroomErrorCode = ChatroomErrorCode.fromCode(loginStatus.getMessage());
            // Posting the room id lets the debounced room-id subscription in ChatRoomPresenter
            // react to a room that no longer exists.
            if (chatroomErrorCode == ChatroomErrorCode.CR_CHATROOM_NOT_FOUND
                    || chatroomErrorCode == ChatroomErrorCode.CR_INVALID_CHATROOM) {
                ChatRoomEventBus.INSTANCE.postRoomId(presenter.mContactId);
            }
            // finishActivity is requested when isRecoverable is true; the log and toast below
            // still run either way.
            if (chatroomErrorCode.isRecoverable()) {
                presenter.view.finishActivity();
            }
            Log.w("LoginChatRoomResult", String.valueOf(loginStatus.getMessage()));
            int errMsgId = ChatRoomMessages.getLoginFailureMessage(chatroomErrorCode);
            presenter.view.toast(errMsgId);
        } else {
            // Any status other than FAIL counts as a successful login.
            presenter.view.afterLogin();
        }
    }
}
