package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;

/**
 * 异步登录结果回调，在主线程回调
 */
public interface LoginCallback {
    /** 登录成功 */
    void onSuccess(CurrentUser user);

    /** 登录失败 */
    void onFailed(AccountException e);

    /** 登录取消 */
    void onCanceled();
}
