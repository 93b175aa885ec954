/*
 * Holds the login parameters for a third-party platform, which can only be set through
 * LoginParamBuilder because the constructor is private. The builder writes straight into the one
 * instance it holds, and build returns that same instance. Setters called after build therefore
 * still change the object already returned, and repeated build calls share one object.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;

import java.io.Serializable;

/**
 * 第三方登录参数，通过{@link LoginParamBuilder}创建
 */
public final class ThirdLoginParam implements IThirdLoginParam, Serializable {
    /**
     * Fixed so that Java deserialization does not depend on a computed class hash.
     */
    private static final long serialVersionUID = 1L;

    private String mAppKey;
    private String mAppSecret;
    private String mPlatformType;
    private String mExtraInfo;

    private ThirdLoginParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    @Override
    public String getAppSecret() {
        return mAppSecret;
    }

    @Override
    public String getPlatformType() {
        return mPlatformType;
    }

    @Override
    public String getExtraInfo() {
        return mExtraInfo;
    }

    public static final class LoginParamBuilder {
        /**
         * Created together with the builder; each builder owns exactly one parameter object.
         */
        private final ThirdLoginParam mParam = new ThirdLoginParam();

        public LoginParamBuilder setAppKey(String appKey) {
            mParam.mAppKey = appKey;
            return this;
        }

        public LoginParamBuilder setAppSecret(String appSecret) {
            mParam.mAppSecret = appSecret;
            return this;
        }

        /**
         * Writes mPlatformType, which getPlatformType returns; the setter's name differs only in
         * the capital F.
         */
        public LoginParamBuilder setPlatFormType(String platformType) {
            mParam.mPlatformType = platformType;
            return this;
        }

        public LoginParamBuilder setExtraInfo(String extraInfo) {
            mParam.mExtraInfo = extraInfo;
            return this;
        }

        /**
         * Returns without validation; any field that was never set stays null.
         */
        public ThirdLoginParam build() {
            return mParam;
        }
    }
}
