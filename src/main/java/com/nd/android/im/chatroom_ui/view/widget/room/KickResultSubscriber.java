/*
 * Shows a toast for the outcome of a plain kick request, using the context and resolved sender
 * name held by the KickMemberAction it was built with.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import android.widget.Toast;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.message.DaoErrors;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class KickResultSubscriber extends Subscriber<List<Boolean>> {
    final ChatRoomHeadClickHelper.KickMemberAction kickAction;

    KickResultSubscriber(ChatRoomHeadClickHelper.KickMemberAction t) {
        this.kickAction = t;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<Boolean> booleen) {
        onKickResult(booleen);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Errors matched by DaoErrors show the no-permission message without logging. Any other error
     * shows the kick-failure message and prints its stack trace.
     */
    @Override
    public void onError(Throwable e) {
        if (DaoErrors.isDaoErrorCode1000(e)) {
            Toast.makeText(kickAction.context, R.string.chatroom_edit_chat_room_no_permission, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(kickAction.context, R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Success means a non-null, non-empty list whose first entry is true, and later entries are
     * ignored. For example, [true, false] shows the kicked message, while null or [] shows the
     * failure one.
     */
    public void onKickResult(List<Boolean> booleen) {
        if (booleen != null && booleen.size() > 0 && booleen.get(0)) {
            Toast.makeText(kickAction.context, kickAction.context.getResources().getString(R.string.chatroom_room_kicked, kickAction.owner.targetSender), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(kickAction.context, R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
