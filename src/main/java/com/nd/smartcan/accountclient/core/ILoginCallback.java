package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.accountclient.CurrentUser;

/**
 * 单点登录结果回调，由登录结果广播转发
 */
public interface ILoginCallback {
    /** 登录成功 */
    void onLoginSuccess(CurrentUser user);

    /** 登录失败 */
    void onLoginFailed(AccountException e);

    /** 登录被取消 */
    void onLoginCanceled();
}
