/*
 * Forwards a cancel broadcast to the callback that was set last, reading nothing from the intent
 * beyond its action for the log.
 */
package com.nd.smartcan.accountclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.accountclient.core.ILoginCallback;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 接收单点登录应用发出的登录取消广播，转给{@link ILoginCallback}
 */
public class LoginCancelReceiver extends BroadcastReceiver {
    private static final String TAG = "LoginCancelReceiver";

    private ILoginCallback mCallback;

    public void setCallback(ILoginCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive " + (intent == null ? null : intent.getAction()));
        // With no callback set, or with a null intent, the broadcast is only logged and dropped.
        if (mCallback == null || intent == null) {
            return;
        }

        mCallback.onLoginCanceled();
    }
}
