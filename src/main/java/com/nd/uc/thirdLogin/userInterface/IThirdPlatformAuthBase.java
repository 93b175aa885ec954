/*
 * Contract for one platform's authorization flow: doAuth starts it from an Activity, reports to
 * the listener and can throw ErrorParamException, while doLogoutSync returns an int result.
 */
package com.nd.uc.thirdLogin.userInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.uc.thirdLogin.common.ErrorParamException;

/**
 * 第三方平台授权处理
 */
public interface IThirdPlatformAuthBase {
    void doAuth(final Activity activity, final IThirdPlatformLoginListener listener) throws ErrorParamException;

    void handleIntent(final Activity activity, final IThirdLoginParam param);

    int doLogoutSync(final Context context, final IThirdPlatformLoginInfo needLogout);

    void authorizeCallBack(int requestCode, int resultCode, Intent intent);

    IThirdPlatformLoginInfo getLoginInfo();
}
