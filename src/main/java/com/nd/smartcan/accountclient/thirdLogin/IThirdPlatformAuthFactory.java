package com.nd.smartcan.accountclient.thirdLogin;

import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformAuthBase;

/**
 * 第三方登录平台工厂，由第三方登录组件按平台类型注册到{@link ThirdPlatformAuthFactoryManager}
 */
public interface IThirdPlatformAuthFactory {
    /**
     * 获取该平台的登录授权处理对象
     *
     * @param param 第三方登录参数
     * @return 授权处理对象
     */
    IThirdPlatformAuthBase getThirdLoginHandler(IThirdLoginParam param);
}
