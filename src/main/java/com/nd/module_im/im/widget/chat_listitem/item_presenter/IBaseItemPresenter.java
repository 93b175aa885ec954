package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Drives the base row state for one message; call setData per bound message and quit once when the
 * row is released.
 */
public interface IBaseItemPresenter {
    /**
     * 设置消息
     * @param message 消息
     */
    void setData(ISDPMessage message);

    /**
     * 释放资源
     */
    void quit();

    /**
     * 设置延迟消息状态
     */
    void setDelayStatus(ISDPMessage message);

    interface View {
        /**
         * 设置进度条显示
         * @param visible true 显示，false 隐藏
         */
        void setProgressBarVisibility(boolean visible);

        /**
         * 显示异常图标
         * @param visible true 显示，false 隐藏
         */
        void setFailedSendVisibility(boolean visible);

        /**
         * 显示发送者名字
         * @param visible true 显示，false 隐藏
         */
        void setNameTextViewVisibility(boolean visible);

        /**
         * 释放view
         */
        void quitView();

        /**
         * 设置发送者名字
         */
        void setName(String name);

        /**
         * Implementations may ignore true unless delay text has been enabled.
         */
        void setDelayTextVisibility(boolean visible);
    }
}
