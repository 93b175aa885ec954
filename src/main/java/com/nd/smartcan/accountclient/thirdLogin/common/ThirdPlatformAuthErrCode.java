/*
 * Holds the integer error codes for third-party login and logout: CODE_SUCCESS at 0, failure codes
 * covering every value from 1 to 17, and CODE_OTHER_PLATFORM_MASK at 1000000, far above all of
 * them. The values are not declared in numeric order (15 sits between 6 and 7, and 12 comes before
 * 11), so a new code must be checked against every existing value, not just the last one declared.
 * Every value is currently distinct. The private constructor keeps the class from being
 * instantiated, so the codes are only read as static constants.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 第三方登录认证功能的错误码
 *
 */
public final class ThirdPlatformAuthErrCode {

    /**
     * 参数错误
     */
    public static final int CODE_NO_PARAM                         = 1;

    /**
     * 调用授权接口时没有设置监听器
     */
    public static final int CODE_NO_LISTENER                      = 2;

    /**
     * 调用此方法时没有设置Activity
     */
    public static final int CODE_INVALID_ACTIVITY                 = 3;

    /**
     * 调用授权接口时未设置应用ID
     */
    public static final int CODE_INVALID_APP_KEY                  = 4;

    /**
     * 调用授权接口时未设置重定向url
     */
    public static final int CODE_INVALID_REDIRECT_URL             = 5;

    /**
     * 当前应用不支持该平台
     */
    public static final int CODE_UNSUPPORTED_PLATFORM             = 6;

	/**
	 * 调用授权接口时未设置应用sercret
	 */
    public static final int CODE_INVALID_APP_SECRET               = 15;

    /**
     * 新浪微博应用错误
     */
    public static final int CODE_SINA_WEIBO_APP_ERR               = 7;

    /**
     * 调用登出接口时未设置IThirdPlatformLoginInfo登录成功后返回的参数
     */
    public static final int CODE_LOGIN_INFO_NULL                  = 8;

    /**
     * 调用登出接口时IThirdPlatformLoginInfo中没有包含token信息
     */
    public static final int CODE_LOGIN_INFO_NO_TOKEN              = 9;

    /**
     * 其他平台错误码的掩码
     */
    public static final int CODE_OTHER_PLATFORM_MASK              = 1000000;

    /**
     * 新浪微博软件登出失败
     */
    public static final int CODE_SINA_WEIBO_LOGOUT_FAIL           = 10;

    /**
     * QQ登出失败
     */
    public static final int CODE_QQ_LOGOUT_FAIL                   = 12;

    /**
     * QQ应用错误
     */
    public static final int CODE_QQ_APP_ERR                       = 11;

    /**
     * 成功
     */
    public static final int CODE_SUCCESS                          = 0;

    /**
     * Context对象为null
     */
    public static final int CODE_CONTEXT_NULL                     = 13;

    /**
     * 微信应用错误
     */
    public static final int CODE_WEIXIN_APP_ERR                   = 14;

    /**
     * 手机未安装相应第三方应用
     */
    public static final int CODE_APP_NOT_INSTALLED                = 16;

    /**
     * 非注册平台
     */
    public static final int CODE_UNREGIESTER_PLATFORM             = 17;

    /**
     * 私有构造函数
     */
    private ThirdPlatformAuthErrCode() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
