/*
 * Integer flags naming the login and logout operations reported to listeners.
 */
package com.nd.uc.thirdLogin.common;

public final class ThirdPlatformOperateFlag {
    public static final int FLAG_LOGIN = 1;
    public static final int FLAG_LOGOUT = 2;
    private ThirdPlatformOperateFlag(){}
}
