/*
 * Holds the argument keys used inside request-address templates and binds their values
 * process-wide through GlobalHttpConfig, so a value bound here reaches every request whose
 * template names the key.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * 请求地址里 ${key} 的全局取值：钱包接口的地址由 URLConstants 写成模板，发请求前把取值绑定进来。
 */
public final class BaseParam {

    /**
     * Each key is the name inside ${...} in a template, so APP_NAME fills ${_wallet_appname}.
     */
    public static final String APP_NAME = "_wallet_appname";
    public static final String SERVICE_WALLET_HOST = "_wallet_host";
    public static final String SERVICE_LOVE_FUND_HOST = "_wallet_lovefund_host";
    public static final String ORG_NAME = "_wallet_orgName";
    public static final String USER_ID = "_wallet_userId";

    private BaseParam() {
    }

    /** Binds the value process-wide through GlobalHttpConfig. */
    public static void putGlobal(String key, Object value) {
        GlobalHttpConfig.bindArgument(key, value);
    }
}
