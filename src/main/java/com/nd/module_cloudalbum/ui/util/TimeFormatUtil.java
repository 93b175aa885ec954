/*
 * Static helpers for the cloud album UI that parse server time strings into display text or
 * milliseconds, build sized image addresses, read local image bounds and file sizes, classify the
 * active network, and null-guard text. Time parsing runs every public time method through one
 * private parser that tries a fixed list of patterns in order. Every image-address method ends in
 * getSizedUrl, which passes local addresses through, adds a size query to http addresses, and
 * hands anything else to CsManager. The network methods form a chain in which isNetworkAvailable
 * and isNetworkAllowed both reduce to getNetworkType.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 云相册的时间、图片地址、网络与文本工具
 */
public final class TimeFormatUtil {

    /** 默认图片尺寸 */
    public static final int DEFAULT_SIZE = 480;
    /**
     * Holds the same value as DEFAULT_SIZE under a second name.
     */
    public static final int defaultSize = DEFAULT_SIZE;
    /** 图片展示尺寸 */
    public static final int IMAGE_SIZE = 640;
    /** 缩略图尺寸 */
    public static final int THUMB_SIZE = 240;
    /**
     * Holds the same value as THUMB_SIZE under a second name.
     */
    public static final int thumbnailParam = THUMB_SIZE;
    /** 封面尺寸 */
    public static final int URL_FORMAT = 320;
    /** 大图尺寸 */
    public static final int maxSize = 960;

    /** 无网络 */
    public static final int NETWORK_NONE = 0;
    /** WIFI */
    public static final int NETWORK_WIFI = 1;
    /** 2G/3G 移动网络 */
    public static final int NETWORK_MOBILE_SLOW = 2;
    /** 4G 及以上移动网络 */
    public static final int NETWORK_MOBILE = 3;

    private static final String DISPLAY_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * The order matters because SimpleDateFormat.parse(String) accepts a matching prefix and
     * ignores trailing text. Offset-carrying patterns come first so a zone is not silently dropped
     * by a plain pattern, and "yyyy-MM-dd" comes last because it would match the start of every
     * other form.
     */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
            DISPLAY_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private TimeFormatUtil() {
    }

    // ---------------- 时间 ----------------

    /**
     * 解析服务端时间（ISO 8601 或本地存储格式），失败返回 null
     */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        // The UTC designator is rewritten to "+0000" so the RFC 822 "Z" pattern letter can read
        // it, giving "...T..:..:...SSS+0000". The 'T' check limits this rewrite to ISO-style text.
        if (text.endsWith("Z") && text.indexOf('T') > 0) {
            text = text.substring(0, text.length() - 1) + "+0000";
        }
        for (String pattern : SERVER_PATTERNS) {
            // A new formatter is built for each attempt because SimpleDateFormat is not
            // thread-safe. Locale.US keeps digit and field parsing independent of the device
            // language.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Strict mode makes out-of-range fields such as month 13 fail, so the loop moves on
            // instead of rolling the date over.
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException | IllegalArgumentException ignored) {
                // 尝试下一种格式
            }
        }
        // Reached when the input matches no pattern at all.
        return null;
    }

    /**
     * 把服务端时间转成本地存储格式 yyyy-MM-dd HH:mm:ss，无法解析时原样返回
     */
    public static String formatTime(String time) {
        Date date = parse(time);
        // Output uses the device's default time zone. Null, empty and unparseable input come back
        // unchanged.
        return date == null ? time : new SimpleDateFormat(DISPLAY_PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * 按给定格式输出服务端时间，无法解析时返回空串
     */
    public static String formatTime(String time, SimpleDateFormat format) {
        Date date = parse(time);
        // Yields an empty string rather than the raw text, unlike the one-argument overload.
        if (date == null || format == null) {
            return "";
        }
        // Locks the caller's formatter so a shared SimpleDateFormat can be used from several
        // threads without corrupting its internal calendar.
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * 以给定格式解析时间并以本地展示格式输出（今天只显示时分），解析失败返回空串
     */
    public static String formatTime(Context context, String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            // The caller's pattern is tried first. Unlike parse(), this step neither trims the
            // input nor checks for 'T' before rewriting a trailing Z.
            String text = time.endsWith("Z") ? time.substring(0, time.length() - 1) + "+0000" : time;
            date = new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException | IllegalArgumentException e) {
            // Covers both a text mismatch and an invalid pattern string by falling back to the
            // generic multi-pattern parser on the original text.
            date = parse(time);
        }
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // The date counts as today only when the year and the day-of-year both match in the
        // default zone. A time earlier today shows as "HH:mm", while anything from yesterday or
        // before shows the full "yyyy-MM-dd HH:mm".
        String outPattern = (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR))
                ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
    }

    /**
     * 把时间转成 yyyy-MM-dd HH:mm:ss（UTC 毫秒可比较），无法解析时原样返回
     */
    public static String formatDate(String time) {
        // Returns exactly what formatTime(String) returns.
        return formatTime(time);
    }

    /**
     * 时间字符串转毫秒，无法解析返回 0
     */
    public static long parseMillis(String time) {
        Date date = parse(time);
        // Because failure also yields 0, callers cannot tell a failed parse from the epoch itself.
        return date == null ? 0L : date.getTime();
    }

    /**
     * 统计区间：从 30 天前到今天，格式 yyyy-MM-dd
     */
    public static String[] getDateRange() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        String end = format.format(calendar.getTime());
        // Subtracting through DAY_OF_MONTH rolls across month and year boundaries, so a start date
        // early in a month lands in the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        String from = format.format(calendar.getTime());
        // The array holds two entries: index 0 is the start of the range and index 1 is today.
        return new String[]{from, end};
    }

    // ---------------- 图片地址 ----------------

    /**
     * 图片原图地址：本地路径与 http 地址原样返回，内容服务的 dentryId 转为下载地址
     */
    public static String getImageUrl(String src) {
        return getSizedUrl(src, 0);
    }

    /**
     * This overload and every other public image-address method below forward unchanged to
     * getSizedUrl. A size of 0 or less means the original image.
     */
    public static String getImageUrl(String src, int size) {
        return getSizedUrl(src, size);
    }

    public static String getOriginUrl(String src) {
        return getSizedUrl(src, 0);
    }

    public static String getSizedImageUrl(String src, int size) {
        return getSizedUrl(src, size);
    }

    public static String buildImageUrl(String src, int size) {
        return getSizedUrl(src, size);
    }

    public static String buildThumbnailUrl(String src, int size) {
        return getSizedUrl(src, size);
    }

    public static String formatImageUrl(String src, int size) {
        return getSizedUrl(src, size);
    }

    public static String formatUrl(String src, int size) {
        return getSizedUrl(src, size);
    }

    /**
     * 取指定尺寸的图片地址，size 不大于 0 时取原图
     */
    public static String getSizedUrl(String src, int size) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        // The address is lowercased only so the scheme checks ignore case. The original text is
        // what gets returned or extended.
        String lower = src.toLowerCase(Locale.US);
        if (lower.startsWith("file://") || lower.startsWith("drawable://") || lower.startsWith("assets://")
                || lower.startsWith("content://") || src.startsWith("/")) {
            // Local file, resource, asset and content addresses and absolute paths pass through
            // untouched, and the size is ignored for them.
            return src;
        }
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            // An http address is left alone when no size is requested or when any "size=" already
            // appears anywhere in it.
            if (size <= 0 || lower.contains("size=")) {
                return src;
            }
            // An address with no query gains "?size=240", while one that already has a query gains
            // "&size=240".
            return src + (src.contains("?") ? "&" : "?") + "size=" + size;
        }
        // Any other value is treated as a content-service id and turned into a download address. A
        // non-positive size passes null, which asks for the original.
        return CsManager.getDownCsUrlByRange(src, null, null, size > 0 ? String.valueOf(size) : null,
                null, null, null);
    }

    // ---------------- 本地图片 ----------------

    public static int getImageHeight(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // BitmapFactory sets the dimension to -1 when decoding fails or the file is missing, and
        // this clamps it to 0.
        return Math.max(options.outHeight, 0);
    }

    public static int getImageWidth(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return Math.max(options.outWidth, 0);
    }

    public static int getFileSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        File file = new File(filePath);
        // Directories and missing files report 0. The length is clamped before the cast so files
        // over Integer.MAX_VALUE bytes do not wrap to a negative number.
        return file.isFile() ? (int) Math.min(file.length(), Integer.MAX_VALUE) : 0;
    }

    // ---------------- 网络 ----------------

    /**
     * @return 0 无网络，1 WIFI，2 2G/3G，3 4G 及其他移动网络
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network is treated as no network. A network that is still
        // connecting is also reported as none.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only LTE and NR count as fast. Every other mobile subtype, including unknown ones,
            // reports NETWORK_MOBILE_SLOW.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NETWORK_MOBILE;
                default:
                    return NETWORK_MOBILE_SLOW;
            }
        }
        // Connected types that are neither Wi-Fi nor mobile, such as ethernet, are also reported
        // as NETWORK_MOBILE.
        return NETWORK_MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    /**
     * 是否允许走网络取数据：有网络连接即允许
     */
    public static boolean isNetworkAllowed(Context context) {
        // Applies no extra policy beyond a connection being present.
        return isNetworkAvailable(context);
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        // Produces a tag like "zh-CN", or just "en" when the locale has no country.
        return locale.getLanguage() + (TextUtils.isEmpty(locale.getCountry()) ? "" : "-" + locale.getCountry());
    }

    // ---------------- 文本 ----------------

    public static String toStringValue(Object value) {
        // A null value becomes the four-letter string "null", whereas toSafeString returns an
        // empty string.
        return String.valueOf(value);
    }

    public static String toSafeString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String toText(String text) {
        return text == null ? "" : text;
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            // A null view is ignored, and null text clears the view rather than showing "null".
            view.setText(text == null ? "" : text);
        }
    }

    public static void setEmotionText(TextView view, CharSequence text) {
        setText(view, text);
    }
}
