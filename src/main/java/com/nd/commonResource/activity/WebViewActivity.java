package com.nd.commonResource.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Web page screen of the social modules. Callers ask it whether an address is a web address
 * that a web view can open (http or https with a host), and route other addresses as page URIs.
 */
public class WebViewActivity extends SocialBaseCompatActivity {

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Surrounding spaces are ignored for the check only; callers keep their original text.
        String trimmed = url.trim();
        if (!URLUtil.isHttpUrl(trimmed) && !URLUtil.isHttpsUrl(trimmed)) {
            return false;
        }
        return !TextUtils.isEmpty(Uri.parse(trimmed).getHost());
    }
}
