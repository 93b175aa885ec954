/*
 * Declares the contract between a read-status presenter and the view that shows a message's read
 * or unread tip: setView attaches the view, setMessageReadStatus fills the tip for one message,
 * and destroy releases the presenter.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.support.annotation.ColorInt;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息已读，未读
 */
public interface IMessageReadStatusPresenter {

    void setView(View view);

    /**
     * 设置消息已读，未读状态显示
     * @param message 要设置的消息
     */
    void setMessageReadStatus(Context context, ISDPMessage message);

    void destroy();

    interface View {
        void setReadText(CharSequence readText);

        void setReadTextColor(@ColorInt int color);

        int getReadTextSize();

        void setReadTipClick(android.view.View.OnClickListener onClickListener);

        void setUnreadTipVisibility(boolean visible);
    }
}
