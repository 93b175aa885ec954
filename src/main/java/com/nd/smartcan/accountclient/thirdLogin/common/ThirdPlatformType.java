/*
 * String keys for the seven supported login platforms, all lowercase. Sina Weibo uses the short
 * key "sinawb" and PLATFORM_TYPE_ND99 uses "nd99", so compare values against these constants
 * rather than against spelled-out platform names. The private constructor means the class only
 * holds constants.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 第三方平台类型
 *
 */
public final class ThirdPlatformType {

	/**
	 * google
	 */
	public static final String PLATFORM_TYPE_GOOGLE     = "google";
    /**
     * 微信登录渠道
     */
    public static final String PLATFORM_TYPE_WEIXIN     = "weixin";
    /**
     * QQ登录渠道
     */
    public static final String PLATFORM_TYPE_QQ         = "qq";
    /**
     * 新浪微博登录渠道
     */
    public static final String PLATFORM_TYPE_SINA_WEIBO = "sinawb";
	/**
	 * twitter
	 */
	public static final String PLATFORM_TYPE_TWITTER	= "twitter";

	/**
	 * facebook
	 */
	public static final String PLATFORM_TYPE_FACEBOOK	= "facebook";

	/**
	 * 99
	 */
	public static final String PLATFORM_TYPE_ND99		= "nd99";

    /**
     * 私有构造函数
     */
    private ThirdPlatformType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
