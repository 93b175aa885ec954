/*
 * Builds default service base URLs from a fixed host prefix, an environment suffix and a fixed
 * domain; the no-argument variants use Product.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;

/**
 * 各环境下用户中心相关服务的默认地址。应用配置(UcComponent 的 UCBaseUrl 等)会覆盖这些默认值。
 */
public final class MAFUri {

    /** 未指定环境时使用的环境 */
    private static final UCEnv DEFAULT_ENV = UCEnv.Product;

    private MAFUri() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 默认环境的用户中心地址，不含版本号 */
    public static String getUcServerUrl() {
        return getUcServerUrl(DEFAULT_ENV);
    }

    /** 默认环境的会话服务地址，不含版本号 */
    public static String getCsSessionUrl() {
        return getCsSessionUrl(DEFAULT_ENV);
    }

    /** 默认环境的验证码服务地址，不含版本号 */
    public static String getCsBaseUrl() {
        return getCsBaseUrl(DEFAULT_ENV);
    }

    public static String getUcServerUrl(UCEnv env) {
        // Every URL ends with a slash and carries no version segment, so paths can be appended
        // directly.
        return "https://uc" + envSuffix(env) + ".example/";
    }

    public static String getCsSessionUrl(UCEnv env) {
        return "https://cs-session" + envSuffix(env) + ".example/";
    }

    public static String getCsBaseUrl(UCEnv env) {
        return "https://cs" + envSuffix(env) + ".example/";
    }

    /** 生产环境无后缀，其他环境以环境名区分主机名 */
    private static String envSuffix(UCEnv env) {
        // Product and null both give no suffix. Other environments add a hyphen and the lowercased
        // name, so PreProduct turns the uc prefix into uc-preproduct.
        if (env == null || env == UCEnv.Product) {
            return "";
        }
        // Locale.US keeps the lowercasing independent of the device locale.
        return "-" + env.name().toLowerCase(java.util.Locale.US);
    }
}
