package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Locale;
import java.util.Set;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * URL类应用打开者
 */
public class UrlAppOpener extends AppLaunch {

    @Override
    protected boolean launch(Context context, AppCategoryItem app) {
        String url = app.getAddress();
        if (isEventUri(url)) {
            Uri uri = Uri.parse(url);
            Set<String> paramNames = uri.getQueryParameterNames();
            MapScriptable mapParam = null;
            if (null != paramNames && !paramNames.isEmpty()) {
                mapParam = new MapScriptable<>();
                for (String paramName : paramNames) {
                    mapParam.put(paramName, uri.getQueryParameter(paramName));
                }
            }
            AppFactory.instance().triggerEvent(context, uri.getHost(), mapParam);
        } else {
            url = resolveUrl(url);
			url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context,url);
            AppFactory.instance().goPage(context, url);
        }

        // Reports success on both paths.
        return true;
    }

    public static boolean isEventUri(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase(Locale.ENGLISH)
            .startsWith("event://");
    }
}
