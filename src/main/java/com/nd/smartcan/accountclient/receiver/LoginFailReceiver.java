/*
 * Turns a login-failure broadcast into an AccountException for the stored callback, building a
 * Status and an ExtraErrorInfo from the intent extras.
 */
package com.nd.smartcan.accountclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.accountclient.core.ILoginCallback;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 接收单点登录应用发出的登录失败广播，错误信息取自 status_code、code、message，转给{@link ILoginCallback}
 */
public class LoginFailReceiver extends BroadcastReceiver {
    private static final String TAG = "LoginFailReceiver";

    private ILoginCallback mCallback;

    public void setCallback(ILoginCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive " + (intent == null ? null : intent.getAction()));
        if (mCallback == null || intent == null) {
            return;
        }
        // A missing status_code extra becomes -1; missing code or message extras stay null and are
        // passed on as null.
        int code = intent.getIntExtra("status_code", -1);
        String errorCode = intent.getStringExtra("code");
        String message = intent.getStringExtra("message");
        // The same message feeds both the Status and the ExtraErrorInfo; the other four
        // ExtraErrorInfo arguments are null.
        mCallback.onLoginFailed(new AccountException(new Status(code, message),
                new ExtraErrorInfo(errorCode, message, null, null, null, null)));
    }
}
