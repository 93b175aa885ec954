package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * 第三方用户信息
 */
public interface IThirdPlatformUserInfo {
    /**
     * 获取用户名
     * @return 用户名
     */
    public String getUserName();
    /**
     * 获取用户头像
     * @return 用户头像
     */
    public String getUserHeadImageUrl();
}
