/*
 * Singleton that supplies the activity SDK's base URL and the locate-failure map flag from a
 * configuration object passed to init. Until init receives a non-null config, or when the config
 * returns a null or empty URL, getBaseUrl logs an error and returns the release constant.
 * Otherwise it returns the configured URL with a trailing slash ensured. The other URL constants
 * are not read by this class.
 */
package com.nd.sdf.activity;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 活动sdk的配置文件
 */
public class ActSdkCfg {
    /** 测试环境*/
    public static final String DEBUG_BASE_URL = "http://activity.debug.example/v0.3/";

    /** 开发环境*/
    public static final String DEV_BASE_URL = "http://activity.dev.example/v0.3/";

    /** 预发布环境*/
    public static final String PRE_FORMAL_BASE_URL = "http://activity.beta.example/v0.23/";

    /** 正式环境*/
    public static final String RELEASE_BASE_URL = "http://activity.release.example/v0.3/";

    public static final String PARTY_HOME_BASE_URL = "http://activity.partyhome.example/v0.3/";

    /** AWS*/
    public static final String AWS_BASE_URL = "http://activity.aws.example/v0.3/";

    /** 游客环境*/
    public static final String GUEST_DEV_BASE_URL = "http://mypage.dev.example/v0.1/";
    public static final String GUEST_DEBUG_BASE_URL = "http://mypage.debug.example/v0.1/";
    public static final String GUEST_PRE_FORMAL_BASE_URL = "http://mypage.beta.example/v0.1/";
    public static final String GUEST_RELEASE_BASE_URL = "http://mypage.release.example/v0.1/";
    public static final String GUEST_AWS_BASE_URL = "http://mypage.aws.example/v0.1/";

    public static final String TAG = ActSdkCfg.class.getSimpleName();

    /**
     * The holder class defers creating the instance until getInstance first touches it, and class
     * initialization runs once, so one instance exists.
     */
    private static class SingletonHolder {
        private static final ActSdkCfg INSTANCE = new ActSdkCfg();
    }

    public static ActSdkCfg getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 配置接口*/
    private IActSdkCfg iCfg;

    /**
     * Replaces any earlier config; passing null restores the default URL and a false map flag.
     */
    public void init(IActSdkCfg iCfg) {
        this.iCfg = iCfg;
    }

    public String getBaseUrl() {
        if(iCfg == null) {
            Logger.e(TAG, "[活动]活动UI没有传递url,使用默认url.");
            return RELEASE_BASE_URL;
        } else if(TextUtils.isEmpty(iCfg.getActBaseUrl())){
            Logger.e(TAG, "[活动]活动UI没有传递url,使用默认url.");
            return RELEASE_BASE_URL;
        } else {
            String url = iCfg.getActBaseUrl();
            // getActBaseUrl is called again here. For example, a URL ending in "/v0.3" gets "/"
            // appended, while one already ending in "/" is returned unchanged.
            return !TextUtils.isEmpty(url) && !url.endsWith("/") ? url + "/" : url;
        }
    }

    public boolean isGoToMapWhenLocateFailed() {
        // False without a config; otherwise the config decides.
        return iCfg!= null && iCfg.isGoToMapWhenLocateFailed();
    }
}
