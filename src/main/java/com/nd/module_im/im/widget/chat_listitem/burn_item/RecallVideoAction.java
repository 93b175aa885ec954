/*
 * Handles recalled-message events subscribed in PhotoViewExternal.subscribeRecall and closes the
 * video preview fragment when the recalled message matches the held local id.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class RecallVideoAction implements Action1 {

    final ChatItemViewBurn_Video.PhotoViewExternal holder;

    RecallVideoAction(ChatItemViewBurn_Video.PhotoViewExternal holder) {
        this.holder = holder;
    }

    @Override
    public void call(Object o) {
        onMessageRecalled((ISDPMessage) o);
    }

    /**
     * 当消息被撤销时，关闭当前视图
     *
     * @param message 当前消息
     */
    public void onMessageRecalled(ISDPMessage message) {
        // Messages with any other local id are ignored.
        if (holder.localMsgId.equals(message.getLocalMsgID())) {
            holder.fragment.exit();
        }
    }

}
