/*
 * Rx action that calls exit on the pending-exit holder's target when an emitted message has the
 * same local id as the holder's message.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class LocalMsgExitAction implements Action1<ISDPMessage> {
    final ChatItemHolder.PendingExitHolder holder;

    LocalMsgExitAction(ChatItemHolder.PendingExitHolder holder) {
        this.holder = holder;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(ISDPMessage isdpMessage) {
        exitIfLocalMatch(isdpMessage);
    }

    /**
     * 消息本地id相同就退出
     */
    public void exitIfLocalMatch(ISDPMessage isdpMessage) {
        // holder.localMsgId must not be null, because equals is called on it. A matching id with
        // no exit target does nothing.
        if (holder.localMsgId.equals(isdpMessage.getLocalMsgID()) && null != holder.exitTarget) {
            holder.exitTarget.exit();
        }
    }
}
