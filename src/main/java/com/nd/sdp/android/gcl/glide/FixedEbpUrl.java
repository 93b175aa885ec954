/*
 * Image model that appends FixedUrl's width suffix only when the URL matches the host pattern, and
 * hands other URLs back unchanged.
 */
package com.nd.sdp.android.gcl.glide;

import java.util.regex.Pattern;

/**
 * Resizes only urls that match the image host pattern
 */
public class FixedEbpUrl extends FixedUrl {
    static final Pattern PATTERN_EBP_URL = Pattern.compile("(\\S+)://\\S+.(99|tianyuimg).com/[s|b]/p/\\S+");

    /**
     * Computed once in the constructor; a null URL counts as no match.
     */
    boolean mIsEbpUrl;

    FixedEbpUrl(String url) {
        super(url);
        this.mIsEbpUrl = isEbpUrl(url);
    }

    static boolean isEbpUrl(String url) {
        return url != null && PATTERN_EBP_URL.matcher(url).find();
    }

    public static IResizeModel from(String url) {
        return new FixedEbpUrl(url);
    }

    @Override
    public String buildUrl(int width, int height) {
        return mIsEbpUrl? super.buildUrl(width, height):mBaseUrl;
    }
}
