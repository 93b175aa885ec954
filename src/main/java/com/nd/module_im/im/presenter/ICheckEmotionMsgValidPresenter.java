/*
 * Contract for checking whether an animated emotion can be forwarded. The view shows progress
 * while checkForward runs, then gets either a validity result with a URL or an error, and cancel
 * stops the check.
 */
package com.nd.module_im.im.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 检查动态表情转发的有效性
 */
public interface ICheckEmotionMsgValidPresenter {

    interface IView{

        void showProgress(Context context);

        void dismissProgress();

        /**
         * Gives back the message, whether it is valid and a URL, along with the Context that was
         * passed to checkForward.
         */
        void onGetCheckResult(Context context, ISDPMessage msg, boolean isValid, String url);

        void onGetCheckResultError(Context context, Throwable e);
    }

    void checkForward(Context context, IPictureMessage emotion);

    void cancel();
}
