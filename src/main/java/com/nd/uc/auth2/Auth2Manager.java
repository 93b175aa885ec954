/*
 * Holds, for the whole process, the app id used by the second-factor features; it is created
 * lazily with double-checked locking on a volatile field. setAppId turns null into an empty
 * string, so getAppId never returns null.
 */
package com.nd.uc.auth2;

/**
 * 二次认证(支付密码、图形验证码)的全局设置
 */
public final class Auth2Manager {
    private static volatile Auth2Manager sInstance;

    private String mAppId = "";

    private Auth2Manager() {
    }

    public static Auth2Manager getInstance() {
        if (sInstance == null) {
            synchronized (Auth2Manager.class) {
                if (sInstance == null) {
                    sInstance = new Auth2Manager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置图形验证码服务使用的应用隔离码(sdp_app_id)
     */
    public void setAppId(String appId) {
        mAppId = appId == null ? "" : appId;
    }

    public String getAppId() {
        return mAppId;
    }
}
