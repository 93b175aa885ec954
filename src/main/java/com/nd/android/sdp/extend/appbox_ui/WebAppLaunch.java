/*
 * Opens a web app from its address after a network check. The current user id fills the address's
 * macro parameters, and the result then goes through the component's URL replacement. A valid URL
 * opens in either a configured external webview page or the built-in webview. Any other address is
 * handed directly to the app factory's page router.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.Tools;

import utils.AfWebViewUtils;
import utils.urlParam.UrlMacroparameterUtils;

public class WebAppLaunch extends AppLaunch {

    public WebAppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean launch(Context context, AppCategoryItem app) {
        boolean result = true;

        // With no network, a toast is shown and false is returned; every other path returns true,
        // without checking whether the page actually opened.
        if (!Tools.isNetworkAvailable(context)) {
            AppUtil.showToast(context, R.string.appbox_network_error_to_set_network);
            result = false;
        } else {
            String url = app.getAddress();
            UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
            urlParamValue.toUid = AppUtil.getCurrentUid();
            url = UrlMacroparameterUtils.replaceUrlParam(url, urlParamValue);
            url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, url);
            if (WebViewActivity.isValidUrl(url)) {
                // An empty external page setting selects the built-in webview, which receives the
                // same parameter values used for the substitution.
                if (TextUtils.isEmpty(AppboxComponent.getAppistExternWebviewPage())) {
                    AfWebViewUtils.startAfWebView(context, url, "", null, true, urlParamValue);
                } else {
                    final StringBuilder externUrlBuilder = new StringBuilder();
                    externUrlBuilder.append(AppboxComponent.getAppistExternWebviewPage());
                    // The target is added as an encoded appurl query parameter. For example, a
                    // page of x?a=1 becomes x?a=1&appurl=..., while a page of x becomes
                    // x?appurl=....
                    if (AppboxComponent.getAppistExternWebviewPage().contains("?")) {
                        externUrlBuilder.append("&");
                    }
                    else{
                        externUrlBuilder.append("?");
                    }
                    externUrlBuilder.append("appurl=").append(Uri.encode(url));
                    AppFactory.instance().goPage(context, externUrlBuilder.toString());
                }
            } else {
                // Addresses that fail the validity check are passed to the page router unchanged.
                AppFactory.instance().goPage(context, url);
            }
        }
        return result;
    }
}
