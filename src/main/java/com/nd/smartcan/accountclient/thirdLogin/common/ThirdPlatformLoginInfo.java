/*
 * Holds the user id and access token from a third-party platform. It is built through
 * LoginInfoBuilder, which fills one private instance and hands back that same object from build.
 * Setters used after build therefore change the returned info too.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;

import java.io.Serializable;

/**
 * 第三方平台登录信息，通过{@link LoginInfoBuilder}创建
 */
public final class ThirdPlatformLoginInfo implements IThirdPlatformLoginInfo, Serializable {
    private static final long serialVersionUID = 1L;

    private String mUserID;
    private String mAccessToken;

    private ThirdPlatformLoginInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getUserID() {
        return mUserID;
    }

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }

    public static final class LoginInfoBuilder {
        /**
         * Each builder owns exactly one info object, created along with the builder.
         */
        private final ThirdPlatformLoginInfo mInfo = new ThirdPlatformLoginInfo();

        public LoginInfoBuilder setUserID(String userID) {
            mInfo.mUserID = userID;
            return this;
        }

        public LoginInfoBuilder setAccessToken(String accessToken) {
            mInfo.mAccessToken = accessToken;
            return this;
        }

        /**
         * No check is made; an unset id or token is returned as null.
         */
        public ThirdPlatformLoginInfo build() {
            return mInfo;
        }
    }
}
