/*
 * Sends one login-success analytics event whose login_type is the platform name, or "account" when
 * the platform is null or empty.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录相关的数据统计事件
 */
public final class EventAnalyzeUtil {
    /** 登录成功事件名 */
    public static final String EVENT_LOGIN_SUCCESS = "uc_login_success";

    private EventAnalyzeUtil() {
    }

    /**
     * 发送登录成功统计
     *
     * @param platform 第三方平台类型，帐号密码登录时为null
     */
    public static void sendLoginEvent(Context context, String platform) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("login_type", TextUtils.isEmpty(platform) ? "account" : platform);
        UcComponentUtils.sentDataAnalyticsEvent(context, EVENT_LOGIN_SUCCESS, param);
    }
}
