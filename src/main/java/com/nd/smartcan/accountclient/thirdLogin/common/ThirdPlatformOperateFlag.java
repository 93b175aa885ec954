/*
 * Two integer flags, 1 for login and 2 for logout, that tell listener callbacks which operation a
 * result belongs to; the class cannot be instantiated.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 第三方平台操作接口的标识
 *
 */
public final class ThirdPlatformOperateFlag {

    /**
     * 认证功能的标识
     */
    public static final int FLAG_LOGIN  = 1;

    /**
     * 登出功能的标识
     */
    public static final int FLAG_LOGOUT = 2;

    /**
     * 私有构造函数
     */
    private ThirdPlatformOperateFlag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
