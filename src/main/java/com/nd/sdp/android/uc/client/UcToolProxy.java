package com.nd.sdp.android.uc.client;

import com.nd.smartcan.accountclient.core.AccountException;

import java.util.Locale;

/**
 * Operations that the UC client needs from the host app: locale, user agent, login state, server
 * time, MAC signing, token refresh and event posting.
 */
public interface UcToolProxy {
    /**
     * 获取语言
     * @return 语言
     */
    String getLanguage();

    /**
     * 获取应用本地化locale
     * @return locale
     */
    Locale getAppLocale();

    /**
     * 获取UserAgent
     * @return 获取UserAgent
     */
    String getUserAgent();

    /**
     * 是否已经登录
     * @return 登录与否
     */
    boolean isLogin();

    /**
     * 更新服务器时间
     * @return 更新结果
     */
    boolean updateServerTime() throws AccountException;

    /**
     * 计算 mac 字符串
     * @return Mac
     */
    String calculateMACContent(final int type, final String nonce, final String urlToken, final boolean needDecrypte);

    /**
     * 获取 RefreshToken
     * @return RefreshToken
     */
    String getRefreshToken();

    /**
     * 刷新Token
     */
    boolean refreshToken(final String uri) throws AccountException;

    /**
     * Sends a named event with an arbitrary payload to the host app.
     */
    void postEvent(final String eventName, final Object param);

}
