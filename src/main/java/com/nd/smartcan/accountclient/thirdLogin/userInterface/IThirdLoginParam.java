package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * 第三方登录参数
 */
public interface IThirdLoginParam {
    /** 第三方平台分配的应用key */
    String getAppKey();

    /** 第三方平台分配的应用secret */
    String getAppSecret();

    /** 平台类型，如 weixin、qq */
    String getPlatformType();

    /** 扩展信息，JSON对象字符串 */
    String getExtraInfo();
}
