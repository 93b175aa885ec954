/*
 * Turns a target URL into the link used for sharing: a cache hit first, then a POST to the
 * configured short-link service, falling back to the original URL when no service is set or the
 * answer lacks short_url. Answered results, fallbacks included, are cached per target URL for the
 * life of the process. prepareShortUrl fills the cache on a worker thread so a later getShareUrl
 * can return at once.
 */
package com.nd.android.socialshare.util;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.social.commonsdk.ShortUrlConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分享链接：配置了短链服务时把链接换成短链（POST {短链服务}short_urls，{"url","biz_type"} -> {"short_url"}），
 * 结果缓存；没有配置或失败时用原链接
 */
public final class ShareTracker {

    /**
     * Keyed by target URL alone, so the same URL asked for with another business type gets the
     * cached link.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    private ShareTracker() {
    }

    /** 在后台先取好短链 */
    public static void prepareShortUrl(final String targetUrl, final String bizType) {
        // Skips empty or already cached URLs; a failure on the worker is swallowed and nothing is
        // cached, so the next getShareUrl tries again.
        if (TextUtils.isEmpty(targetUrl) || CACHE.containsKey(targetUrl)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getShareUrl(targetUrl, bizType);
                } catch (Exception ignored) {
                    // 失败时分享用原链接
                }
            }
        }, "share-short-url").start();
    }

    /** 分享用的链接；阻塞，须在后台线程调用 */
    public static String getShareUrl(String targetUrl, String bizType) throws ResourceException, JSONException {
        // An empty or null target is returned unchanged and never cached.
        if (TextUtils.isEmpty(targetUrl)) {
            return targetUrl;
        }
        String cached = CACHE.get(targetUrl);
        if (cached != null) {
            return cached;
        }
        String baseUrl = ShortUrlConfigManager.INSTANCE.getBaseUrl();
        // Without a base URL the original is returned and not cached, so a service configured
        // later is still used.
        if (TextUtils.isEmpty(baseUrl)) {
            return targetUrl;
        }
        JSONObject body = new JSONObject();
        body.put("url", targetUrl);
        if (!TextUtils.isEmpty(bizType)) {
            body.put("biz_type", bizType);
        }
        // Adds the slash only when missing: base "x/" and base "x" both give "x/short_urls".
        // Request or parse errors propagate before anything is cached.
        String answer = new ClientResource(baseUrl.endsWith("/") ? baseUrl + "short_urls" : baseUrl + "/short_urls")
                .post(body.toString());
        // optString with a null fallback yields null for a missing key; an empty or missing
        // short_url falls back to targetUrl, which is then cached.
        String shortUrl = TextUtils.isEmpty(answer) ? null : new JSONObject(answer).optString("short_url", null);
        String result = TextUtils.isEmpty(shortUrl) ? targetUrl : shortUrl;
        CACHE.put(targetUrl, result);
        return result;
    }
}
