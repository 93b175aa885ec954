/*
 * Holds the settings screen's display switches and about-us details as static fields that start
 * with built-in defaults. loadConfig replaces them all from a component config bean and is called
 * by SettingComponent at startup and on each language change.
 */
package com.nd.setting.guide;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public class SettingGuideConfig {
    // “账号与安全”入口
    public static boolean showAccountSecurity = true;
    // “首页设置”入口
    public static boolean showHomePage = true;
    // 是否启用新活动标记
    public static boolean showTabConfig = false;
    // “通用设置”入口
    public static boolean showCommonSetting = true;
    // 显示“更多应用” 入口
    public static boolean showMoreApp =true;
    // 显示“上传日志”入口
    public static boolean showUploadLog =false;
    // 显示“语言”
    public static boolean showLanguage =true;
    // 显示“清除缓存”入口
    public static boolean showClearCache = true;
    
    public static String aboutUsText;
    public static String aboutUsPageUrl;
    //显示修改密码入口
    public static boolean showChangePassword = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * A null bean leaves every current value untouched, while a non-null bean resets each flag,
     * using the same default as its field initializer when a key is absent.
     */
    public static void loadConfig(IConfigBean config)
    {
        if (config != null)
        {
            showAccountSecurity = config.getPropertyBool("showAccountSecurity", true);
            showHomePage = config.getPropertyBool("showHomePage", true);
            showTabConfig = config.getPropertyBool("showTabConfig", false);
            showCommonSetting = config.getPropertyBool("showCommonSetting", true);
            showMoreApp = config.getPropertyBool("showMoreApp", true);
            showUploadLog = config.getPropertyBool("showUploadLog", false);
            showLanguage = config.getPropertyBool("showLanguage", true);
            showChangePassword = config.getPropertyBool("showChangePassword",false);
            showClearCache =  config.getPropertyBool("showClearCache", true);
           
            // Unlike the flags, these default to null when absent, so readers must handle a
            // missing about-us text or URL.
            aboutUsText = config.getProperty("aboutUsText", null);
            aboutUsPageUrl = config.getProperty("aboutUsPageUrl", null);
        }
    }
}
