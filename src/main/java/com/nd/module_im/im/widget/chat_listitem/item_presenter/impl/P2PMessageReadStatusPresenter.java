/*
 * Shows the read status of a sent one-to-one message from its "messageRead" extra value. An empty
 * value or a failed, sending or forbidden message hides the unread tip. "read" hides it, and
 * "unread" shows it with the unread string. Any other value is parsed as a read time in seconds
 * and shown as formatted text. setView must be called before setMessageReadStatus.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IMessageReadStatusPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class P2PMessageReadStatusPresenter implements IMessageReadStatusPresenter {

    /**
     * Set only through setView; setMessageReadStatus throws while it is null.
     */
    private View mView;

    public P2PMessageReadStatusPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void setMessageReadStatus(final Context context, final ISDPMessage message) {
        if (mView == null) {
            throw new RuntimeException("must call setView() before setMessageReadStatus");
        }
        String messageRead = message.getExtraValue("messageRead");
        if (TextUtils.isEmpty(messageRead) ||
                message.getStatus() == MessageStatus.SEND_FAIL ||
                message.getStatus() == MessageStatus.SEND_SENDING ||
                message.getStatus() == MessageStatus.SEND_FORBIDDEN) {
            //1.消息未发送成功
            //2.服务器没有返回对方已读time(无需展示任何信息)
            mView.setUnreadTipVisibility(false);

        } else if ("read".equals(messageRead)) {
            //已读
            mView.setUnreadTipVisibility(false);

        } else if ("unread".equals(messageRead)) {
            //未读
            mView.setUnreadTipVisibility(true);
            mView.setReadText(context.getResources().getString(R.string.im_chat_message_unread));

        } else {
            //读消息时间
            mView.setUnreadTipVisibility(true);
            // A value that is not a number is swallowed here: the tip stays visible, but the text
            // keeps whatever the view showed before.
            try {
                setReadTime(context, messageRead);

            } catch (NumberFormatException ignored) {

            }
        }
    }

    /**
     * Holds no subscription or resource, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }

    /**
     * The value is taken as seconds and multiplied by 1000 for milliseconds, e.g. "1500000000"
     * becomes 1500000000000. Zero or negative gives an empty time inside the read string.
     */
    private void setReadTime(Context context, String messageRead) throws NumberFormatException {
        long readTime = Long.parseLong(messageRead);

        String timeText = readTime > 0 ? TimeUtils.getVTLastTime(readTime * 1000, true) : "";
        String string = context.getResources().getString(R.string.im_chat_message_read, timeText);
        mView.setReadText(string);
    }
}
