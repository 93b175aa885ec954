/*
 * Keeps the chat adapter and the multi-select list in step when the capped message list drops
 * items.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_ui.bean.ChatLimitList;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class MessageListChangeListener implements ChatLimitList.ListChangeListener {
    final ChatRoomPresenter presenter;

    MessageListChangeListener(ChatRoomPresenter chatRoomPresenter) {
        this.presenter = chatRoomPresenter;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRangeRemoved(int positionStart, int itemCount, List<Object> removed) {
        // Removal can happen before the view or adapter exists; it is then ignored.
        if (presenter.mView == null || presenter.mView.getAdapter() == null) {
            return;
        }
        // Adapter positions are one ahead of list positions, so list index 0 is notified as
        // adapter item 1.
        presenter.mView.getAdapter().notifyItemRangeRemoved(positionStart + 1, itemCount);

        // Only when multi-select is active is each removed message passed to notifyCheckList, so
        // that dropped messages are reported to it.
        if (!ParamUtils.isListEmpty(presenter.mMultiCheckList)) {
            for (Object msg : removed) {
                if (msg instanceof ISDPMessage) {
                    presenter.notifyCheckList((ISDPMessage) msg);
                }
            }
        }
    }
}
