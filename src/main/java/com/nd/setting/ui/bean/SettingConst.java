/*
 * Holds the string names of settings events such as login, logout and the about-us click;
 * EVENT_UPDATE_CACHE_TEXT is the broadcast action CacheSizeManager sends after an automatic clear.
 */
package com.nd.setting.ui.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Setting常量；
 */
public final class SettingConst {

    private SettingConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** event, 点击关于我们 **/
    public static final String EVENT_ON_ABOUT_US_CLICKED = "event_on_about_us_clicked";

    /** event, 登录事件 **/
    public static final String EVENT_USER_LOGIN = "setting_event_user_login";
    /** event, 登出事件 **/
    public static final String EVENT_USER_LOGOUT = "setting_event_user_logout";
    /** event, 更新缓存大小描述 **/
    public static final String EVENT_UPDATE_CACHE_TEXT = "setting_event_update_cache_size_describe";

}
