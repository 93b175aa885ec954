/*
 * Process-wide singleton that holds the application context, the server environment, a cached base
 * URL and an optional custom header URL. The URL methods hand the context stored by an init method
 * to shared preferences, so an init call comes first. getBaseUrl lazily builds the base URL from
 * UrlFactory, the domain and the version segment, then caches it. setEnvironment clears that cache
 * so a changed environment rebuilds it. getPageHeadUrl returns the custom URL when one is set and
 * otherwise derives one from the base URL.
 */
package com.nd.android.pagesdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.pagesdk.util.SharedPreferenceUtil;
import com.nd.android.pagesdk.util.UrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * @description 页面管理器
 */
public final class PageManager {
    private static PageManager mInstance;
    /**
     * Key passed to UrlFactory; it is always the user-defined page domain.
     */
    private static final String DOMAIN = PageConst.MY_PAGE;
    private Context mAppContext;
    private String mBaseUrl;
    /**
     * Empty or null means no override, and getPageHeadUrl then derives the URL from the base URL.
     */
    private String mCustomHeaderUrl;
    private ProtocolConstant.ENV_TYPE mEnvType;

    static {
        // Created once when the class loads, so getInstance never returns null.
        mInstance = new PageManager();
    }

    private PageManager() {
        mEnvType = ProtocolConstant.ENV_TYPE.FORMAL;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取PageManager实例
     *
     * @return PageManager
     */
    public static PageManager getInstance() {
        return mInstance;
    }

    /**
     * 获取ApplicationContext
     *
     * @return Context
     */
    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param envType 环境配置(DEV, FORMAL, TEST)
     */
    public void initConfig(Context context, ProtocolConstant.ENV_TYPE envType) {
        mAppContext = context;
        mEnvType = envType;
        // Called only to fill the cache. If mBaseUrl is already non-empty from an earlier init, it
        // is kept, and the new environment does not change it.
        getBaseUrl();
        // Restores an override saved earlier by setCustomPageHeaderUrl.
        mCustomHeaderUrl = SharedPreferenceUtil.getString(mAppContext, "header_url");
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param baseUrl 服务器地址
     * @param type    环境配置(DEV, FORMAL, TEST)
     */
    public void initConfig(Context context, String baseUrl, ProtocolConstant.ENV_TYPE type) {
        mAppContext = context;
        mEnvType = type;
        mBaseUrl = baseUrl;
        mCustomHeaderUrl = SharedPreferenceUtil.getString(mAppContext, "header_url");
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param baseUrl 服务器地址
     */
    public void iniConfig(Context context, String baseUrl) {
        // Unlike initConfig, this leaves the environment as it was and does not reload the saved
        // header URL.
        mAppContext = context;
        mBaseUrl = baseUrl;
    }

    /**
     * 设置环境
     *
     * @param envType
     */
    public void setEnvironment(ProtocolConstant.ENV_TYPE envType) {
        // Clearing the cache only on a real change makes getBaseUrl rebuild for the new
        // environment; this also drops a base URL passed to initConfig.
        if (mEnvType != envType) {
            mEnvType = envType;
            mBaseUrl = "";
        }
    }

    /**
     * 获取环境
     *
     * @return ENV_TYPE
     */
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvType;
    }

    /**
     * 获取当前应用访问的服务器Rul
     *
     * @return url
     */
    public String getBaseUrl() {
        if (TextUtils.isEmpty(mBaseUrl)) {
            // With an empty cache, the URL is the UrlFactory result plus "v0.1/"; if UrlFactory
            // returns "X/", the base becomes "X/v0.1/".
            mBaseUrl = UrlFactory.getUrl(DOMAIN, mEnvType) + PageConst.VERSION;
        }
        // Ensures a trailing slash so relative paths can be appended; a base of "X" becomes "X/".
        // An empty result is returned unchanged.
        if (!TextUtils.isEmpty(mBaseUrl) && !mBaseUrl.endsWith("/")) {
            mBaseUrl += "/";
        }
        return mBaseUrl;
    }

    /**
     * 设置自定义请求url
     *
     * @param url
     */
    public void setCustomPageHeaderUrl(String url) {
        // Null or empty removes the override from both preferences and memory, which restores the
        // derived URL.
        if (TextUtils.isEmpty(url)) {
            SharedPreferenceUtil.removeKey(mAppContext, "header_url");
            mCustomHeaderUrl = "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            // Adds a missing trailing slash, so "h" is stored and kept in memory as "h/".
            if (!url.endsWith("/")) {
                builder.append("/");
            }
            SharedPreferenceUtil.putString(mAppContext, "header_url", builder.toString());
            mCustomHeaderUrl = builder.toString();
        }
    }

    /**
     * 获取请求url
     *
     * @return url
     */
    public String getPageHeadUrl() {
        String requestUrl;
        // A non-empty override wins; otherwise a base of "X/v0.1/" yields
        // "X/v0.1/pages/page_headers/".
        if (TextUtils.isEmpty(mCustomHeaderUrl)) {
            requestUrl = getBaseUrl() + "pages/page_headers/";
        } else {
            requestUrl = mCustomHeaderUrl;
        }
        return requestUrl;
    }
}
