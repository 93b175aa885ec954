package com.nd.smartcan.accountclient.thirdLogin.userInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;

/**
 * 第三方登录接口
 *
 */
public interface IThirdPlatformAuthBase {
    /**
     * 授权
     * @param activity 所在的Activity
     * @param listener 授权结束后的监听器
     * @throws ErrorParamException 传入的参数非法
     */
    public void doAuth(final Activity activity, final IThirdPlatformLoginListener listener) throws ErrorParamException;

    /**
     * 获取刚进行授权的userInfo
     * @param context 上下文
     * @return userInfo,获取用户信息失败则为null
     */
    public IThirdPlatformUserInfo getUserInfoAfterAuth(final Context context);

    /**
     * 登出
     *
     * @param context   登出需要的上下文
     * @param needLogout 需要登出的第三方登录信息
     * @param listener  登出结束后的监听器
     * @throws ErrorParamException 传入的参数非法
     */
    public void doLogout(final Context context, final IThirdPlatformLoginInfo needLogout, final IThirdPlatformLoginListener listener) throws ErrorParamException;

    /**
     * 处理打开第三方传过来的intent
     * @param activity 当前activity
     * @param param 登录参数
     */
    public void handleIntent(final Activity activity, final IThirdLoginParam param);

    /**
     * 回收资源
     */
    public void recycle();

    /**
     * 同步登出
     * @param context   登出需要的上下文
     * @param needLogout 需要登出的第三方登录信息
     * @return 登出成功返回CODE_SUCCESS，其余情况返回ERROR_CODE
     */
    public int doLogoutSync(final Context context, final IThirdPlatformLoginInfo needLogout);

    /**
     * 认证结束后自动回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param intent      意图
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent intent);

    /**
     * 获取刚进行授权的IThirdPlatformLoginInfo
     *
     * @return loginInfo, 为null时表明获取当前登录信息失败
     */
    public IThirdPlatformLoginInfo getLoginInfo();
}
