/*
 * Holds the gallery service base URL in an enum singleton. setBaseUrl chooses a server constant by
 * environment type, and setConfigBean can then override it with the CLOUDALBUM_ENVKEY property.
 * getBaseUrl returns whichever value was set last, or null before either setter runs.
 */
package com.nd.module_cloudalbum.sdk;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum CloudalbumConfig {
	INSTANCE;
	// Cloudalbum配置项
    private static final String CLOUDALBUM_ENVKEY = "CLOUDALBUM_ENVKEY";
	public static final String SERVER_DEV = "http://gallery.int.example/v0.1";
	public static final String SERVER_TEST ="http://gallery.test.example/v0.1";
	public static final String SERVER_PRESSUER_TEST = "https://gallery.load.example/v0.1";
	public static final String SERVER_PRE_FORMAL = "https://gallery.stage.example/v0.1";
	public static final String SERVER_FORMAL = "https://gallery.example/v0.1";
	public static final String SERVER_AWS = "https://gallery.cloud.example/v0.1";
    private String mBaseUrl;

    public String getBaseUrl(){
        return mBaseUrl;
    }

    /**
	 * 设置环境变量
	 * @param envType
	 */
    public void setBaseUrl(ProtocolConstant.ENV_TYPE envType) {
        // Every named environment, including PRESSUER_TEST, maps to its own constant, and only
        // types without a case fall to the empty-string default. A null envType makes the switch
        // throw NullPointerException.
        switch (envType){
            case DEV:
                mBaseUrl = SERVER_DEV;
                break;
            case TEST:
                mBaseUrl = SERVER_TEST;
                break;
            case PRESSUER_TEST:
                mBaseUrl = SERVER_PRESSUER_TEST;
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
        // The override applies only to a non-empty value, so a missing or empty property keeps the
        // environment URL. Call this after setBaseUrl, or that call will overwrite the configured
        // value.
        String url = configBean.getProperty(CLOUDALBUM_ENVKEY, null);
        if (!TextUtils.isEmpty(url)) {
            mBaseUrl = url;
        }
    }
}
