/*
 * Maps login error codes and kick reasons to Android string resource ids for display. Both methods
 * switch on an enum, so a null argument throws a NullPointerException at the switch.
 */
package com.nd.android.im.chatroom_ui.message;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.ChatroomErrorCode;

public class ChatRoomMessages {
    @StringRes
    public static int getLoginFailureMessage(@NonNull ChatroomErrorCode code) {
        @StringRes int failureMessage;
        switch (code) {
            case TIME_OUT:
                failureMessage = R.string.chatroom_login_failed_time_out;
                break;
            // Invalid rooms and rooms that are not found share one message.
            case CR_INVALID_CHATROOM:
            case CR_CHATROOM_NOT_FOUND:
                failureMessage = R.string.chatroom_login_failed_room_not_found;
                break;
            case CR_EXCEED_MEMBER_LIMIT:
                failureMessage = R.string.chatroom_login_failed_exceed_member_limit;
                break;
            case DISP_NOT_CONV_MEMBER:
                failureMessage = R.string.chatroom_login_failed_not_conv_member;
                break;
            case DISP_IN_GLOBAL_BLACKLIST:
                failureMessage = R.string.chatroom_login_failed_in_black_list;
                break;
            // CR_LOGIN_FAILED and any code not listed above fall through to the general message,
            // so this method always returns a real resource id.
            case CR_LOGIN_FAILED:
            default:
                failureMessage = R.string.chatroom_login_failed_general;
                break;
        }
        return failureMessage;
    }

    @StringRes
    public static int getKickedMessage(@NonNull KickedReason reason) {
        int kickedMessage;
        switch (reason) {
            case KICKED_BY_ADMIN:
                kickedMessage = R.string.chatroom_room_kicked_you;
                break;
            case KICKED_BY_SELF:
                kickedMessage = R.string.chatroom_room_kicked_self;
                break;
            case KICKED_BY_DESTORY:
                kickedMessage = R.string.chatroom_room_kicked_destory;
                break;
            // Unlisted reasons yield -1, which is not a resource id. Resolving -1 as a string
            // fails, so callers need to test for it first.
            default:
                kickedMessage = -1;
        }

        return kickedMessage;
    }
}
