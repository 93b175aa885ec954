package com.nd.sdp.android.gcl.glide;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 为图片链接增加尺寸尾缀
 */
public class FixedUrl implements IResizeModel {
    /**
     * 图片尺寸 url
     */
    private static final String URL_FORMAT = "!f%dx0";

    /**
     * 匹配链接上是否有图片尺寸的标识
     */
    static final Pattern PATTERN_URL = Pattern.compile("(\\S+)!f\\d+x\\d+.\\w+");
    /**
     * 原始 url
     */
    protected String mBaseUrl;

    public static IResizeModel from(String url) {
        return new FixedUrl(url);
    }

    FixedUrl(String url) {
        this.mBaseUrl = url;
    }

    @Override
    public String buildUrl(int width, int height) {
        return convertByWidth(mBaseUrl, width);
    }

    /**
     * 根据原来 url 拼接尾缀尺寸指令
     * @param originUrl 获取原始 url
     * @param width 宽
     * @return 在原始 url 上面增加指令{@link #URL_FORMAT}
     */
    public static String convertByWidth(String originUrl, int width) {
        // A url already carrying a "!fNxM" size marker is stripped back to its base first, so the
        // marker is never doubled.
        String url = getBaseUrl(originUrl);
        if (url != null && !url.isEmpty()) {
            String imgFormat = "";
            /**
             * 如果链接没有文件格式，特判
             */
            int i = url.lastIndexOf(".");
            // Without a dot past position 0 and after the last '/' no extension is re-appended; e.g.
            // "a/b.jpg", width 200 gives "a/b.jpg!f200x0.jpg".
            if(i > 0 && i > url.lastIndexOf("/")){
                imgFormat = url.substring(i);
            }
            return url + fixed(width) + imgFormat;
        }
        // Null or empty input is returned as is.
        return url;
    }

    private static String fixed(int width) {
        // Height is always 0 in the suffix; only width drives the resize.
        return String.format(Locale.getDefault(), URL_FORMAT, width);
    }

    /**
     * @return 去除图片尺寸的原始 url
     */
    private static String getBaseUrl(String originUrl) {
        if (originUrl == null) {
            return null;
        }
        Matcher matcher = PATTERN_URL.matcher(originUrl);
        // Group 1 drops both the marker and the trailing extension, which convertByWidth appends
        // again.
        return matcher.find() ? matcher.group(1) : originUrl;
    }
}
