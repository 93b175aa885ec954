/*
 * Registers three web view menu items and their click events with AppFactory. It also opens web
 * pages through AppFactory with query parameters that pick which menus to show and name a download
 * start event. Opening adds an http scheme if missing, then buildUrl appends a menu id list and a
 * download event parameter before goPage runs. registerWebViewMenus publishes the items that those
 * menu ids refer to.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_collections.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class WebViewMenuUtils {

    // 打开网页时需要加载的菜单项id
    public static final String MENU_ID_RELOAD = "collection_web_view_menu_reload";
    public static final String MENU_ID_COPY = "collection_web_view_menu_copy";
    public static final String MENU_ID_OPEN_WITH = "collection_web_view_menu_open_with";


    // 刷新
    public static final String EVENT_NAME_RELOAD = "appfactory_webcom_reload_event_name";
    // 复制链接
    public static final String EVENT_NAME_COPY = "COLLECTION_WEB_VIEW_MENU_EVENT_NAME_COPY";
    // 以浏览器打开
    public static final String EVENT_NAME_OPEN_WITH = "COLLECTION_WEB_VIEW_MENU_EVENT_NAME_OPEN_WITH";

    /**
     * Menu items are registered first, then the click handlers for copy and open with.
     */
    public static void registerWebViewMenus(Context context) {
        registerMenuItems(context);
        registerMenuEvents(context);
    }

    /**
     * @param context
     * @param uri
     * @param menuIds 需要加载的menu id
     * @see #openWebPage(Context, String)
     */
    public static void openWebPageWithMenus(Context context, String uri, String... menuIds) {
        // A null context or an empty uri opens nothing.
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        String mUri = uri;
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            mUri = "http://" + uri;
        }
        String finalUri = buildUrl(mUri, menuIds);
        AppFactory.instance().goPage(context, finalUri);
    }

    public static void openWebPage(Context context, String uri) {
        openWebPageWithMenus(context, uri, MENU_ID_RELOAD, MENU_ID_COPY, MENU_ID_OPEN_WITH);
    }

    public static String buildUrl(String uri, String... menuIds) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        String menuPrefix = buildMenuParams(uri, menuIds);
        // The download part is built from uri plus the menu part, so its separator is & whenever
        // either of them already holds a '?'.
        String downPrefix = buildDownloadParams(uri + menuPrefix);

        // eg: http://www.baidu.com?_maf_menu_ids=collection_web_view_menu_reload,
        // collection_web_view_menu_copy,collection_web_view_menu_open_with&
        // _maf_down_start_event_name=collection_web_url_download_event_name
        return uri + menuPrefix + downPrefix;
    }

    public static String buildMenuParams(String uri, String... menuIds) {
        if (TextUtils.isEmpty(uri) || menuIds == null || menuIds.length == 0) {
            return "";
        }
        // Chooses & when the uri already has a query, otherwise ?.
        String queryParam = uri.contains("?") ? "&" : "?";
        final StringBuilder menuPrefix = new StringBuilder(queryParam + "_maf_menu_ids=");

        for (String menuId : menuIds) {
            menuPrefix.insert(menuPrefix.length(), menuId + ",");
        }
        // Removes the final comma. menuIds is non-empty at this point, so one always exists,
        // giving for example ?_maf_menu_ids=r,c.
        menuPrefix.delete(menuPrefix.length() - 1, menuPrefix.length());

        return menuPrefix.toString();
    }

    public static String buildDownloadParams(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        StringBuilder downPrefix = new StringBuilder();

        // The separator depends only on whether a '?' appears anywhere in the uri.
        if (uri.contains("?")) {
            downPrefix.append("&");
        } else {
            downPrefix.append("?");
        }
        downPrefix.append("_maf_down_start_event_name=").append("collection_web_url_download_event_name");

        return downPrefix.toString();
    }

    /**
     * Each menu is a map of id, localized display name and click event name. AppFactory receives
     * it through the event_register_appfactory_menu event.
     */
    public static void registerMenuItems(Context context) {
        // 刷新
        MapScriptable reloadMenu = new MapScriptable<>();
        reloadMenu.put("key_menu_id", MENU_ID_RELOAD);
        reloadMenu.put("key_menu_name", context.getString(R.string.collections_refresh));
        reloadMenu.put("key_menu_click_event_name", EVENT_NAME_RELOAD);
        // 复制链接
        MapScriptable copyMenu = new MapScriptable<>();
        copyMenu.put("key_menu_id", MENU_ID_COPY);
        copyMenu.put("key_menu_name", context.getString(R.string.collections_copy_link));
        copyMenu.put("key_menu_click_event_name", EVENT_NAME_COPY);
        // 以浏览器打开
        MapScriptable openWithMenu = new MapScriptable<>();
        openWithMenu.put("key_menu_id", MENU_ID_OPEN_WITH);
        openWithMenu.put("key_menu_name", context.getString(R.string.collections_open_with_browser));
        openWithMenu.put("key_menu_click_event_name", EVENT_NAME_OPEN_WITH);

        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", reloadMenu);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", copyMenu);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", openWithMenu);
    }

    /**
     * Binds the copy and open-with event names to the handlers dealMenuCopy and dealMenuOpenWith.
     * No handler for the reload event is registered here.
     */
    public static void registerMenuEvents(Context context) {
        // 复制链接
        AppFactory.instance().registerEvent(context, EVENT_NAME_COPY,
                "", "dealMenuCopy", true);
        // 以浏览器打开
        AppFactory.instance().registerEvent(context, EVENT_NAME_OPEN_WITH, "",
                "dealMenuOpenWith", true);

    }
}
