package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * 第三方平台授权成功后的登录信息
 */
public interface IThirdPlatformLoginInfo {
    /** 第三方平台用户ID(open id) */
    String getUserID();

    /** 第三方平台访问令牌 */
    String getAccessToken();
}
