/*
 * Defines the view callbacks that burn-after-reading presenters drive: toggling the burn icon and
 * the countdown, pushing the remaining time, and hooks fired after either is shown.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

public interface BurnItemContract {

    interface BurnView {

        /**
         * 焚烧按钮显示之后回调
         */
        void onBurnIconShown();

        /**
         * 倒计时显示之后回调
         */
        void onCountDownShown();

        /**
         * 设置焚烧按钮的可见性
         */
        void setBurnIconVisible(boolean visible);

        /**
         * 设置倒计时的可见性
         */
        void setCountDownViewVisible(boolean visible);

        /**
         * 更新倒计时
         */
        void setCountDown(int remainTime);

    }

}
