/*
 * Builds MAC authentication strings from the current user session. getWebAuth asks
 * SecurityDelegate for a MAC signature of a GET on the url's host at path "/". It formats the
 * returned JSON into a MAC id/nonce/mac value and URL-encodes it into an "auth=" query parameter.
 * getUserAnswerMacBody signs arbitrary content with HMAC-SHA256 using the current user's MAC key
 * and returns Base64 text. Neither path throws on signing or parsing failure; each falls back to
 * empty or null text.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.util.Base64;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mac相关工具类
 */

public class MacUtils {

    /**
     * Authority value compared with the url's host:port; a match is swapped for a fixed host
     * before signing.
     */
    private static final String local_host = "frontend-local.example:8081";
    public static final String TAG = "MacUtils";

    /**
     * 获取web认证要求的鉴权信息
     *
     * @param url 用户域空间地址
     */
    public static String getWebAuth(String url) {
        // Stays null if encoding fails, which makes the result the literal "auth=null".
        String auth = null;
        try {
            auth = URLEncoder.encode(getAuthorization(url), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When getAuthorization returns "" after a JSON failure, the result is just "auth=".
        return "auth=" + auth;
    }

    /**
     * 获取调用Api接口的认证签名
     *
     * @param url 域空间地址
     */
    private static String getAuthorization(String url) {
        String auth = "";
        // URI.create throws IllegalArgumentException for a malformed url, and nothing here catches
        // it.
        URI uri = URI.create(url);
        // getAuthority keeps any port, so "host:8081" is signed together with its port.
        String host = uri.getAuthority();
        // 本地地址替换为测试环境地址
        if (host != null && host.equals(local_host)) {
            host = "frontend-test.example";
        }
        // The signature always covers path "/" and never the path of the url passed in.
        String path = "/";
        String sign = SecurityDelegate.getInstance().calculateMACContent(
                UcMethodConverter.convertToUcMethod("GET"), host, path, false);
        try {
            // optString returns "" for a missing field, so an incomplete reply still yields a
            // header with empty parts.
            JSONObject jsonObject = new JSONObject(sign);
            auth = "MAC id=\"" + jsonObject.optString("access_token")
                    + "\",nonce=\"" + jsonObject.optString("nonce")
                    + "\",mac=\"" + jsonObject.optString("mac") + "\"";
        } catch (JSONException e) {
            Logger.e(e);
        }
        return auth;
    }

    public static String getUserAnswerMacBody(String content) {

        // Needs a logged-in user with a MAC token, because each call in this chain is dereferenced
        // without a check.
        String macKey = UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
        return encryptHMac256(content, macKey);
    }

    /**
     * 生成HMAC-SHA-256加密算法
     *
     * @param unsignedRequest 待加密的文本
     * @param signKey         密钥
     *
     * @return 加密文本
     */
    private static String encryptHMac256(String unsignedRequest, String signKey) {

        String encryptString = "";
        try {
            // get an hmac_sha256 key from the raw key bytes
            final SecretKeySpec signingKey = new SecretKeySpec(signKey.getBytes(), "HmacSHA256");
            final Mac mac = Mac.getInstance(signingKey.getAlgorithm());
            // get an hmac_sha256 Mac instance and initialize with the signing key
            mac.init(signingKey);
            // Base64.DEFAULT appends a line break, and trim() removes it so the signature can be
            // used inline.
            encryptString = Base64.encodeToString(mac.doFinal(unsignedRequest.getBytes()), Base64.DEFAULT).trim();

        } catch (Exception e) {
            // Any failure is logged and "" is returned instead of a signature.
            ExpLog.w(TAG, e.getMessage());
        }
        return encryptString;
    }
}
