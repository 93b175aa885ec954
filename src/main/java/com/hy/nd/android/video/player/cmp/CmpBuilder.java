/*
 * Builds a cmp play URI string by appending key=value pairs to BASE_CMP, with keys taken from
 * CmpParams. Each fluent setter appends its pair plus a trailing "&" and returns the same builder.
 * Pairs therefore appear in call order, and build() returns the accumulated text. Calling a setter
 * twice writes its key twice.
 */
package com.hy.nd.android.video.player.cmp;

import android.net.Uri;

public class CmpBuilder {
    public static final String BASE_CMP = "cmp://com.nd.hy.android.video.video/play?";
    /**
     * This is never reset, so a build() after further setter calls returns the earlier pairs plus
     * the new ones.
     */
    StringBuilder cmpSb = null;

    public static CmpBuilder builder() {
        return new CmpBuilder();
    }

    private CmpBuilder() {
        cmpSb = new StringBuilder(BASE_CMP);
    }

    /**
     * The url is URL encoded, so a url holding "&" or "=" stays a single value.
     */
    public CmpBuilder videoUrl(String url) {
        cmpSb.append(CmpParams.EVENT_PARAM_VIDEO_URL);
        cmpSb.append("=");
        cmpSb.append(Uri.encode(url));
        cmpSb.append("&");
        return this;
    }

    public CmpBuilder title(String title) {
        cmpSb.append(CmpParams.EVENT_PARAM_TITLE);
        cmpSb.append("=");
        cmpSb.append(title);
        cmpSb.append("&");
        return this;
    }

    public CmpBuilder quality(int quality) {
        cmpSb.append(CmpParams.EVENT_PARAM_QUALITY);
        cmpSb.append("=");
        cmpSb.append(quality);
        cmpSb.append("&");
        return this;
    }

    public CmpBuilder startPos(long pos) {
        cmpSb.append(CmpParams.EVENT_PARAM_START_POSITION);
        cmpSb.append("=");
        cmpSb.append(pos);
        cmpSb.append("&");
        return this;
    }

    public CmpBuilder scaleType(int type) {
        cmpSb.append(CmpParams.EVENT_PARAM_SCALE_TYPE);
        cmpSb.append("=");
        cmpSb.append(type);
        cmpSb.append("&");
        return this;
    }

    public CmpBuilder coverUrl(String url) {
        cmpSb.append(CmpParams.EVENT_PARAM_COVER_URL);
        cmpSb.append("=");
        cmpSb.append(url);
        cmpSb.append("&");
        return this;
    }

    public CmpBuilder debug(boolean debug) {
        cmpSb.append(CmpParams.EVENT_PARAM_DEBUG);
        cmpSb.append("=");
        cmpSb.append(debug);
        cmpSb.append("&");
        return this;
    }

    /**
     * Example: builder().videoUrl("a b").quality(4).build() gives BASE_CMP +
     * "videoUrl=a%20b&quality=4&"; with no setters it is just BASE_CMP.
     */
    public String build() {
        return cmpSb.toString();
    }
}
