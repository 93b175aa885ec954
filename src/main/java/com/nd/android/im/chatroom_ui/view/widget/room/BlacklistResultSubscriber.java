/*
 * Reports the combined kick-and-blacklist outcome to the user as a short toast, reading the
 * context and the resolved sender name from the action it was built with.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import android.widget.Toast;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.message.DaoErrors;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class BlacklistResultSubscriber extends Subscriber<Boolean> {
    final ChatRoomHeadClickHelper.KickAndBlackMemberAction kickAndBlackAction;

    BlacklistResultSubscriber(ChatRoomHeadClickHelper.KickAndBlackMemberAction kickAndBlackMemberAction) {
        this.kickAndBlackAction = kickAndBlackMemberAction;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean b) {
        onBlacklistResult(b);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * An error from either request, or from the combiner, lands here and ends the stream. Errors
     * matched by DaoErrors get the no-permission message, and all others get the generic
     * kick-failure one.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (DaoErrors.isDaoErrorCode1000(e)) {
            Toast.makeText(kickAndBlackAction.context, R.string.chatroom_edit_chat_room_no_permission, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(kickAndBlackAction.context, R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On true the toast names the member through owner.targetSender, which by then holds the
     * display name set when the popup opened. False gives the kick-failure text.
     */
    public void onBlacklistResult(Boolean b) {
        if (b) {
            Toast.makeText(kickAndBlackAction.context, kickAndBlackAction.context.getResources().getString(R.string.chatroom_room_added_black_list, kickAndBlackAction.owner.targetSender), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(kickAndBlackAction.context, R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
