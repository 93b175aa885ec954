/*
 * Builds an "auth=" query parameter holding a MAC authorization value signed for a URL's host.
 * getWebAuth URL-encodes the string that getAuthorization assembles from the access token, nonce
 * and mac returned by SecurityDelegate.
 */
package com.nd.ele.android.measure.problem.utils;

import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenUtil {

    private static final String local_host = "webfront.local.example:8081";

    public TokenUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getWebAuth(String url) {
        String v = null;
        try {
            v = URLEncoder.encode(getAuthorization(url), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "auth=" + v;
    }

    /**
     * The signature covers only the GET method, the URL's authority and the fixed path "/". The
     * URL's own path and query never enter it.
     */
    private static String getAuthorization(String url) {
        URI uri = URI.create(url);
        String authority = uri.getAuthority();
        // 本地调试地址使用测试环境地址计算签名
        if (authority != null && authority.equals(local_host)) {
            authority = "webfront.test.example";
        }
        String path = "/";

        String auth = "";
        String macContent = SecurityDelegate.getInstance().calculateMACContent(UcMethodConverter.convertToUcMethod("GET"), authority, path, false);
        try {
            // If the MAC content is not valid JSON, the error is logged and the empty string is
            // returned. Missing fields become empty strings through optString.
            JSONObject jsonObject = new JSONObject(macContent);
            String access_token = jsonObject.optString("access_token");
            String getNonce = jsonObject.optString("nonce");
            String getMac = jsonObject.optString("mac");

            // Result shape: MAC id="<token>",nonce="<nonce>",mac="<mac>".
            auth = "MAC id=\"" + access_token + "\",nonce=\"" + getNonce + "\",mac=\"" + getMac + "\"";

        } catch (JSONException e) {
            Logger.e(e);
        }
        return auth;
    }
}
