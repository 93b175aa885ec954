/*
 * On a login-success broadcast, reloads the current user through UCManager and hands it to the
 * stored callback.
 */
package com.nd.smartcan.accountclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.ILoginCallback;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 接收单点登录应用发出的登录成功广播，转给{@link ILoginCallback}
 */
public class LoginSuccessReceiver extends BroadcastReceiver {
    private static final String TAG = "LoginSuccessReceiver";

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
        // 单点登录方已把用户写入共享数据，从中恢复当前用户
        UCManager.getInstance().initCurrentUserFromDBIfExisted();
        // Read after the reload so the callback sees the restored user; whatever getCurrentUser
        // yields is passed on without a check.
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        mCallback.onLoginSuccess(user);
    }
}
