/*
 * Defines string constants and one two-value enum that serve as keys, flags and values elsewhere
 * in the web container code. The only state is the public static flag isUseX5, which defaults to
 * true and is shared by every reader in the process. Most strings are compile-time constants,
 * which the compiler copies into the classes that use them, so changing one means rebuilding those
 * callers. The two path constants built from File.separator are instead computed when this class
 * is first initialized.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public final class WebViewConst {
    /**
     * Private, so this final class, which holds only static members, cannot be instantiated from
     * outside.
     */
    private WebViewConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Not final, so any code may reassign it at run time and later readers see the new value. It
     * is neither volatile nor guarded by a lock, so a write on one thread is not guaranteed to be
     * visible on another.
     */
    public static boolean isUseX5 = true;

    public static final String CHROMIUM_VERSION_54 = "54";
    public static final String CHROMIUM_VERSION_53 = "53";
    public static final String APP_FACTORY = "app_factory";
    /**
     * Unlike FILE_STORAGE_RELATIVE_PATH below, this carries a hard-coded forward slash, so it does
     * not follow the platform separator.
     */
    public static final String H5_APP = "h5_app/";
    public static final String WEBVIEW_TITLE = "webview_title";
    /**
     * Joined with the platform separator at class initialization, for example "app_factory/h5_app"
     * where the separator is "/" and "app_factory\h5_app" where it is "\". INTERCEPT_KEY_DYNAMIC
     * below is built the same way, giving "style/nd-dynamic" on "/" platforms.
     */
    public static final String FILE_STORAGE_RELATIVE_PATH = APP_FACTORY + File.separator + "h5_app";
    /***
     * 本地动态文件夹
     */
    public static final String LOCAL_DYNAMIC_FOLDER = "dynamic-style";
    /***
     * 拦开的key
     */
    public static final String INTERCEPT_KEY_DYNAMIC = "style" + File.separator + "nd-dynamic";

    public static final String HTTP = "http";
    /**
     * Includes the trailing colon, so a match against it needs the colon too, while HTTP above has
     * none.
     */
    public static final String FILE = "file:";
    public static final String MAF_SHOW_PROGRESS_BAR = "_maf_show_progress_bar";
    public static final String CACHE_OPEN = "_maf_android_temp_cache_open";
    public static final String WANT_LOAD_URL = "wantLoadURL";

    public static final String MAF_NAVIGATIONBAR_BACKGROUNDCOLOR = "_maf_navigationbar_backgroundcolor";
    public static final String MAF_NAVIGATIONBAR_TEXTCOLOR = "_maf_navigationbar_textcolor";
    public static final String MAF_SHOW_NAVIGATIONBAR = "_maf_show_navigationbar";
    public static final String MAF_STATUSBAR_TEXTCOLOR = "_maf_statusbar_textcolor";


    /**
     * 菜单项常量
     */
    public static final String MENU_MORE = "_maf_menu"; // 更多
    /**
     * The four "maf." menu ids here line up in order with the four EVENT_MENU_ names below.
     * MENU_MORE instead uses the "_maf_" underscore prefix shared by the other keys.
     */
    public static final String MENU_REFRESH = "maf.refresh"; // 刷新
    public static final String MENU_COPY = "maf.copyUrl"; // 复制链接
    public static final String MENU_OPEN_WITH_BROWSER = "maf.openWithBrowser"; // 用浏览器打开
    public static final String MENU_SET_FONT = "maf.setFont"; // 设置字体
    public static final String EVENT_MENU_REFRESH = "event_refresh";
    public static final String EVENT_MENU_COPY = "event_copyUrl";
    public static final String EVENT_MENU_OPEN_WITH_BROWSER = "event_openWithBrowser";
    public static final String EVENT_MENU_SET_FONT = "event_setFont";
    public static final String KEY_MENU_NAME = "key_menu_name";
    public static final String KEY_MENU_NAME_ID = "key_menu_name_id";
    public static final String KEY_MENU_ICON = "key_menu_icon";
    public static final String KEY_MENU_ICON_RES_NAME = "key_menu_icon_res_name";
    public static final String KEY_MENU_ID = "key_menu_id";

    /**
     * menu 参数常量
     */
    public static final String MENU_IDS = "menu_ids";
    /**
     * Lowercase like the other "_maf_" keys, unlike the uppercase MENU_IDS above, which holds the
     * unprefixed "menu_ids".
     */
    public static final String maf_menu_ids = "_maf_menu_ids";
    public static final String maf_btn_ids = "_maf_btn_ids";
    public static final String COMPONENT_ID = "component_id";

    /***
     * 公共文件地址
     */
    public static final String DATA_PATH = "data_path";

    public static final String REQUEST_CODE = "requestCode";
    public static final String RESULT_CODE = "resultCode";

    public static final String DATA = "data";

    /**
     * 覆盖系统返回键状态
     */
    public static final String maf_left_button = "_maf_left_button";
    public static final String LEFT_BUTTON = "left_button";
    /**
     * Together with LEFT_BUTTON_CLOSE and LEFT_BUTTON_NONE, these are the plain lowercase values
     * for LEFT_BUTTON, so String.equals checks against them are case-sensitive.
     */
    public static final String LEFT_BUTTON_BACK = "back";
    public static final String LEFT_BUTTON_CLOSE = "close";
    public static final String LEFT_BUTTON_NONE = "none";

    /**
     * jsBridge
     */
    public static final String KEY_JS_NAME = "key_js_name";
    public static final String KEY_JS_OBJECT = "key_js_object";
    /**
     * A single script string of four Bridge.require calls separated by newlines, run in the listed
     * order when evaluated as a whole. The last call has no trailing newline.
     */
    public static final String INJECT_BRIDGE = "Bridge.require('webcontainer');\n" +
            "Bridge.require('sdp.webcontainer');\n" +
            "Bridge.require('sys');\n" +
            "Bridge.require('sdp.sys');";

    public static final String EVENT_REGISTER_APPFACTORY_JSBRIDGE = "event_register_appfactory_jsbridge";
    public static final String EVENT_REGISTER_APPFACTORY_MENU = "event_register_appfactory_menu";
    public static final String KEY_CALLBACK_EVENT_NAME = "key_menu_activity_callback_event_name";
    public static final String KEY_ONCLICK_EVENT_NAME = "key_menu_click_event_name";
    public static final String KEY_MENU_TYPE = "key_menu_parameter_type";
    public static final String KEY_EXTEND_MSG = "key_menu_extend_message";
    public static final String KEY_EXTEND_URL = "key_current_url";
    public static final String KEY_CURRENT_TITAL = "key_current_title";
    public static final String KEY_CURRENT_FAVICON = "key_current_favicon";
    public static final String KEY_RELOAD_EVENT_NAME = "appfactory_webcom_reload_event_name";
    public static final String KEY_NOT_REPEAT_ACTIVITY = "not_repeat_activity";

    public static final String key_down_start_url = "key_down_start_url";
    public static final String key_down_start_user_agent = "key_down_start_user_agent";
    public static final String key_down_start_content_disposition = "key_down_start_content_disposition";
    public static final String key_down_start_mimetype = "key_down_start_mimetype";
    public static final String key_down_start_content_length = "key_down_start_content_length";
    public static final String maf_down_start_event_name = "_maf_down_start_event_name";
    public final static String SYMANTEC_CERTIFICATE = "Symantec";
    public final static String GEOTRUST_CERTIFICATE = "GeoTrust";
    public final static String THAWTE_CERTIFICATE = "Thawte";

    /**
     * 自定义头
     */
    public static final String maf_webview_title = "_maf_webview_title";
    public static final String PUBLIC = "public";
    public static final String CONTAINER_TYPE = "type";
    public static final String CONTAINER_H5 = "h5";
    public static final String CONTAINER_REACT = "react";
    public static final String MENU_ALL = "all";

    /**
     * Each constant stores the lowercase string returned by getValue, so BASIC gives "basic" and
     * FULL gives "full", whereas name() returns the uppercase identifier.
     */
    public static enum MenuType {
        BASIC("basic"),
        FULL("full");

        /**
         * Not final, but set only in the constructor and never reassigned in the shown code.
         */
        private String value;

         MenuType(String value) {
            this.value = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        /**
         * Returns the stored lowercase string, which differs in case from name() and toString().
         */
        public String getValue() {
            return value;
        }
    }
}
