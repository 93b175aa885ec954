package com.nd.uc.thirdLogin;

import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;

/**
 * 第三方登录平台工厂，由第三方登录组件通过{@link ThirdLoginManager#setFactory}注册
 */
public interface IThirdPlatformAuthFactory {
    /** 平台类型，如 weixin */
    String getPlatform();

    /** 登录页上该平台入口的图标资源ID */
    int getLogoId();

    /** 登录页上该平台入口的文字资源ID */
    int getTextId();

    /** 获取该平台的授权处理对象 */
    IThirdPlatformAuthBase getThirdLoginHandler(IThirdLoginParam param);
}
