package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * 第三方登录采取的监听器
 *
 */
public interface IThirdPlatformLoginListener {
    /**
     * 成功获取第三方信息
     *
     * @param bundle        与平台连接的参数
     * @param operateFlag   标记为是登录还是注销
     * @param thirdLoginParam   第三方登录业务相关的参数
     */
    void onSuccess(final IThirdPlatformLoginInfo bundle, final int operateFlag, final IThirdLoginParam thirdLoginParam);

    /**
     * 获取第三方信息失败
     * @param operateFlag   标记为是登录还是注销
     * @param errCode 第三方定义的错误码
     * @param thirdLoginParam   第三方登录业务相关的参数
     */
    void onFail(final int operateFlag, final int errCode, final IThirdLoginParam thirdLoginParam);

    /**
     * 取消获取第三方信息
     * @param operateFlag   标记为是登录还是注销
     * @param thirdLoginParam   第三方登录业务相关的参数
     */
    void onCancel(final int operateFlag, final IThirdLoginParam thirdLoginParam);
}
