package com.nd.module_im.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

/**
 * Opens web addresses of the chat (links, articles) in the app's web page.
 */
public final class WebViewManager {

    /**
     * Only the application context is kept. It is the fallback when a caller passes no context.
     */
    private static Context sContext;

    private WebViewManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * Opens the address; the extra values go along as query parameters so that the page (and
     * the app's web container) can read them.
     */
    public static void openUrl(Context context, String url, Map<String, String> extras) {
        Context ctx = context != null ? context : sContext;
        if (ctx == null || TextUtils.isEmpty(url)) {
            return;
        }
        String target = UrlUtils.makeUrl(url.trim());
        if (extras != null && !extras.isEmpty()) {
            Uri.Builder builder = Uri.parse(target).buildUpon();
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                // Entries with a null key or value are skipped. A parameter the address already
                // has is added again, not replaced.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            target = builder.build().toString();
        }
        AppFactory.instance().goPage(ctx, target);
    }
}
