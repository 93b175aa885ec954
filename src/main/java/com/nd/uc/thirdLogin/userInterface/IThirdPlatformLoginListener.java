/*
 * Receives the outcome of an authorization: success with login info, failure with an error code,
 * or cancellation, each echoing the operate flag and parameters.
 */
package com.nd.uc.thirdLogin.userInterface;

/**
 * 第三方平台授权结果监听
 */
public interface IThirdPlatformLoginListener {
    void onSuccess(final IThirdPlatformLoginInfo loginInfo, final int operateFlag, final IThirdLoginParam thirdLoginParam);

    void onFail(final int errCode, final int operateFlag, final IThirdLoginParam thirdLoginParam);

    void onCancel(final int operateFlag, final IThirdLoginParam thirdLoginParam);
}
