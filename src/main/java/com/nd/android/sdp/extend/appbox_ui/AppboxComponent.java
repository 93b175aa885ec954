/*
 * Entry component for the app box. In afterInit it reads service URLs and properties from the app
 * factory configuration and initialises the app and page managers. It also registers a cache-info
 * event and a search provider, and stores a few settings in static fields that other classes read
 * through static getters. Page requests named appboxList are answered with AppboxActivity, either
 * by starting it or by returning its class name. The cache-info event replies with
 * ImageCacheHelper's cache directory as JSON. Login and logout events go to the login listener
 * utility and the activity stack, and afterInitByAsyn injects an interaction bridge into web
 * views.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.cmtirt.CmtIrtForJs;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AfWebViewUtils;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StackManager;

/**
 * appbox组件入口类
 */

public class AppboxComponent extends ComponentBase {

    private static final String TAG = "AppboxComponent";
    /**
     * Key under which this component's login listener is notified in loginInEvent.
     */
    public static final String LOGIN_LISTENER_KEY = "appbox_login_listener";

    private final static boolean isDebug = true;
    private static final String APPBOX_COMPONENT_ID = "com.nd.social.appbox";
    private static final String APPBOX_LIST_PAGE_NAME = "appboxList";
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    /**
     * Cache type code sent with the image cache entry in the cache-info reply.
     */
    private static final int TYPE_IMAGE = 2;
    /**
     * The static settings here are written in afterInit from component properties and read through
     * static getters; until then they hold these defaults.
     */
    private static boolean sShowSearchBar = true;

    private static String sGetRolesUrl = "";
    private static String APPLIST_EXTERN_WEBVIEWPAGE = "";

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        AppManager.getInstance().initConfig(getContext(), getServerUrl("applist_url"));
        // When the properties are absent, the search bar defaults to shown and the extern page to
        // an empty string; no default is passed for the roles URL.
        setShowSearchBar(getPropertyBool("showSearchBar", true));
        setAppistExternWebviewPage(getProperty("applist_extern_webviewpage", ""));
        //获取角色列表URL地址
        setRolesUrl(getProperty("get_rolelist_url"));
        PageManager.getInstance().iniConfig(getContext(), getServerUrl("mypage_url"));
        // Registers EVENT_GET_CACHE_INFO under this component's id, so the event is delivered back
        // to receiveEvent below.
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp()
                , EVENT_GET_CACHE_INFO, APPBOX_COMPONENT_ID, EVENT_GET_CACHE_INFO, true);
        registerSearchComponent();
        //注册登录回调
        SocialLoginListenerUtils.getInstance();
    }

    /**
     * The setters lock on the class object, while the getters read without locking.
     */
    private static void setRolesUrl(String pRolesUrl) {
        synchronized (AppboxComponent.class) {
            sGetRolesUrl = pRolesUrl;
        }
    }

    public static String getRolesUrl() {
        return sGetRolesUrl;
    }

    private static void setShowSearchBar(boolean pIsShowSearchBar) {
        synchronized (AppboxComponent.class) {
            sShowSearchBar = pIsShowSearchBar;
        }
    }

    public static boolean isShowSearchBar() {
        return sShowSearchBar;
    }

    private static void setAppistExternWebviewPage(String pApplistExternWebviewPage) {
        synchronized (AppboxComponent.class) {
            APPLIST_EXTERN_WEBVIEWPAGE = pApplistExternWebviewPage;
        }
    }

    public static String getAppistExternWebviewPage() {
        return APPLIST_EXTERN_WEBVIEWPAGE;
    }

    @Override
    public void onDestroy() {

    }

    private void registerSearchComponent() {
        SearchManager.INSTANCE.registerSearchProvider("social_applist", AppSearchProvider.class);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Logger.i(TAG, "goPage: " + pageName);
        // Only appboxList is handled: the activity is started with show_back_button set to true,
        // and other page names do nothing.
        if (APPBOX_LIST_PAGE_NAME.equals(pageName)) {
            Intent intent = new Intent(context, AppboxActivity.class);
            intent.putExtra("show_back_button", true);
            context.startActivity(intent);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Logger.i(TAG, "getPage: " + pageName);
        // Any other page name yields null.
        if (APPBOX_LIST_PAGE_NAME.equals(pageName)) {
            return new PageWrapper(AppboxActivity.class.getName());
        }
        return null;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        Logger.i(TAG, "receiveEvent: methodName:" + methodName);
        try {
            if (methodName.equals(EVENT_GET_CACHE_INFO)) {
                //返回image cache
                CacheItem imageItem = new CacheItem(TYPE_IMAGE, ImageCacheHelper.getCacheDirectory().toString());
                List<CacheItem> cacheItems = new ArrayList<>();
                cacheItems.add(imageItem);

                JSONArray cacheItemArray = new JSONArray();
                final int cacheSize = cacheItems.size();
                // Copies each CacheItem into a JSON object with its type and paths; with the
                // single image item built above, the array has one element.
                for (int ii = 0; ii < cacheSize; ii++) {
                    JSONObject cacheItemObj = new JSONObject();
                    cacheItemObj.put("type", cacheItems.get(ii).type);

                    JSONArray paths = new JSONArray();
                    List<String> toPaths = cacheItems.get(ii).paths;
                    final int pathCount = toPaths.size();
                    for (int ll = 0; ll < pathCount; ++ll) {
                        paths.put(toPaths.get(ll));
                    }
                    cacheItemObj.put("paths", paths);
                    cacheItemArray.put(cacheItemObj);
                }

                MapScriptable<String, Object> result = new MapScriptable<>();
                result.put("cache_info", cacheItemArray);
                return result;
            }

        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }

        return super.receiveEvent(context, methodName, param);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        AfWebViewUtils.injectToJS(AppFactory.instance().getApplicationContext(), "social.interaction", new CmtIrtForJs(
                new ICmtIrtConfigInterface() {
                    @Override
                    public long getCurrentUid () {
                        return AppUtil.getCurrentUid();
                    }

                    @Override
                    public String getCmtIrtUrl() {
                        return getServerUrl("interaction_url");
                    }
                }
        ));
    }

    /**
     * One cache kind and its directories; the only constructor takes a single path, so paths
     * starts with exactly one entry.
     */
    private static class CacheItem {
        public final int type;

        public final List<String> paths;


        public CacheItem(int type, String path) {
            this.type = type;

            paths = new ArrayList<String>();
            paths.add(path);
        }
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // Closes the activities tracked by StackManager after the base logout handling.
        StackManager.closeActivities();
    }

    @Override
    public void loginInEvent (MapScriptable param) {
        // The login listener is notified before the base login handling runs.
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess(LOGIN_LISTENER_KEY);
        super.loginInEvent(param);
    }

    /**
     * Looks up serverKey in this component's service bean. An empty key, a missing config manager
     * or a missing bean gives an empty string, but a bean without the key gives null, since null
     * is passed as the default.
     */
    private String getServerUrl(String serverKey) {
        if (TextUtils.isEmpty(serverKey)) {
            return "";
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean serviceBean = configManager.getServiceBean(this.getId());
            if (serviceBean != null) {
                return serviceBean.getProperty(serverKey, null);
            }
        }
        return "";
    }
}
