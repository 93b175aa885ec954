/*
 * Holds the base URL for role requests in an enum singleton. setBaseUrl picks a server constant
 * from the environment type, and setConfigBean may then replace it with an externally configured
 * value. RoleApi reads getBaseUrl each time it builds a request, and the getter returns null until
 * one of the setters has run.
 */
package com.nd.module_cloudalbum.analyze.renrentong.http;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum RenrentongHttpConfig {
	INSTANCE;
	// 配置项
    private static final String RENRENTONG_ENVKEY = "RENRENTONG_ENVKEY";
    public static final String SERVER_DEV = "http://portal.int.example/v0.2/api";
	public static final String SERVER_TEST = "http://portal.test.example/v0.2/api";
	public static final String SERVER_PRE_FORMAL = "http://portal.stage.example/v0.2/api";
	public static final String SERVER_FORMAL = "https://portal.example/v0.2/api";
	public static final String SERVER_AWS = "http://portal.cloud.example/v0.2/api";
    private String mBaseUrl;

    public String getBaseUrl(){
        return mBaseUrl;
    }

    /**
	 * 设置环境变量
	 * @param envType
	 */
    public void setBaseUrl(ProtocolConstant.ENV_TYPE envType) {
        // PRESSUER_TEST and any type without its own case get an empty base URL. A null envType
        // makes the switch throw NullPointerException.
        switch (envType){
            case DEV:
                mBaseUrl = SERVER_DEV;
                break;
            case TEST:
                mBaseUrl = SERVER_TEST;
                break;
            case PRESSUER_TEST:
                mBaseUrl = "";
                break;
            case PRE_FORMAL:
                mBaseUrl = SERVER_PRE_FORMAL;
                break;
            case FORMAL:
                mBaseUrl = SERVER_FORMAL;
                break;
            case AWS:
                mBaseUrl = SERVER_AWS;
                break;
            default:
                mBaseUrl = "";
                break;
        }

    }

    /**
     * 读取外部配置
	 *
     * @param configBean
     */
    public void setConfigBean(IConfigBean configBean) {
        // A missing or empty RENRENTONG_ENVKEY property leaves the environment URL in place.
        // Calling this after setBaseUrl therefore lets configuration override the default, while
        // calling it before lets setBaseUrl overwrite it.
        String url = configBean.getProperty(RENRENTONG_ENVKEY, null);
        if (!TextUtils.isEmpty(url)) {
            mBaseUrl = url;
        }
    }
}
