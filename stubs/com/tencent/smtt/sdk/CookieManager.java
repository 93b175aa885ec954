// Stand-in for the Tencent X5 web SDK (com.tencent.smtt.sdk), not the original library.
package com.tencent.smtt.sdk;

/**
 * The cookie store of the web views; this stand-in keeps cookies in the platform's store, which
 * the platform WebView uses.
 */
public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    private CookieManager() {
    }

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private static android.webkit.CookieManager platform() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        platform().setAcceptCookie(accept);
    }

    public String getCookie(String url) {
        return platform().getCookie(url);
    }

    public void setCookie(String url, String value) {
        platform().setCookie(url, value);
    }
}
