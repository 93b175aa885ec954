package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * Opens web addresses in the app factory's web view and hands native objects to its pages.
 */
public class AfWebViewUtils {

    private static final String TAG = "AfWebViewUtils";

    /** Objects handed to pages, by the name pages use for them. */
    private static final Map<String, Object> sInjected = new ConcurrentHashMap<>();

    public static void startAfWebView(Context context, String url) {
        // An empty title means no title extra is put on the intent.
        startAfWebView(context, url, "");
    }

    public static void startAfWebView(Context context, String url, String title) {
        // No query parameters are added, and macros are left as they are.
        startAfWebView(context, url, title, null, false, null);
    }

    /**
     * @param queryParams    extra query parameters appended to the address, may be null
     * @param replaceMacros  whether the address's macros (#uid#, ${access_token}, ...) are
     *                       replaced before it is opened
     * @param urlParamValue  the values for the macros; null means the current user's
     */
    public static void startAfWebView(Context context, String url, String title, Map<String, String> queryParams,
                                      boolean replaceMacros, UrlMacroparameterUtils.UrlParamValue urlParamValue) {
        // A null context or an empty url is logged and nothing is opened.
        if (context == null || TextUtils.isEmpty(url)) {
            Logger.w(TAG, "startAfWebView: no context or url");
            return;
        }
        String target = url;
        // Uri.Builder percent-encodes each key and value and appends them after any existing
        // query.
        if (queryParams != null && !queryParams.isEmpty()) {
            Uri.Builder builder = Uri.parse(target).buildUpon();
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            target = builder.build().toString();
        }
        if (replaceMacros) {
            target = UrlMacroparameterUtils.replaceUrlParam(target, urlParamValue);
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewConst.WANT_LOAD_URL, target);
        // The title extra is set only for a non-empty title.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WebViewConst.WEBVIEW_TITLE, title);
        }
        // Starting an activity from a non-Activity context, such as an application or service
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Makes the object reachable from pages under the given name. A JS module is registered with
     * the bridge, which calls its @JsMethod methods; any object is kept under its name.
     */
    public static void injectToJS(Context context, String name, Object jsObject) {
        // ConcurrentHashMap takes no null key or value, so an empty name or a null object is
        // rejected before put.
        if (TextUtils.isEmpty(name) || jsObject == null) {
            Logger.w(TAG, "injectToJS: no name or object");
            return;
        }
        // A later object under the same name replaces the earlier one in the map. The earlier
        // one's bridge registration is not undone here.
        sInjected.put(name, jsObject);
        // Only IJsModule objects reach the bridge; any other object is only kept in sInjected.
        if (jsObject instanceof IJsModule) {
            JsBridgeManager.getInstance().registerJsBirdge((IJsModule) jsObject);
        }
    }
}
