/*
 * Static helpers for the news screens. They cover image loading through Universal Image Loader,
 * right-to-left detection, unread badge events, WebView JavaScript refresh calls, and a few values
 * kept in the news_shareperfercens preferences. Image display either loads a direct http URL or
 * treats the value as a content-service id, and both paths share one set of display options. The
 * badge helpers fire the badge-change event for two page names and reset the component's unread
 * count when the badge is hidden.
 */
package com.nd.social.component.news.c;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.CsManager;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.news.R;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.Calendar;
import java.util.Locale;

public class UrlUtils {

    private static DisplayImageOptions imageOptions = null;

    public UrlUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Built lazily under the class lock and then shared by every display call; images are cached
     * in memory and on disk, and EXIF orientation is honoured.
     */
    public static DisplayImageOptions getImageOptions(Context context) {
        synchronized (UrlUtils.class) {
            if (imageOptions == null) {

                imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.NONE_SAFE).considerExifParams(true)
                        .build();
            }

            return imageOptions;
        }
    }

    public static void displayCsImage(Context context, String csId, CsManager.CS_FILE_SIZE size, ImageView view) {
        // The content service turns the id and size into a download URL.
        String url = CsManager.getDownCsUrlByRangeDen(csId, size);
        ImageLoader.getInstance().displayImage(url, view, getImageOptions(context));
    }

    public static boolean isArabicLocale() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        // Also requires API 17, the level that added right-to-left layout support.
        if (lang != null && lang.contains("ar") && Build.VERSION.SDK_INT >= 17) {
            return true;
        }
        return false;
    }

    public static void setUnreadBadge(Context context, boolean visible, int count) {
        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        String label = String.valueOf(count);

        // Counts above 99 show the news_message_count_more string formatted with 99, so a count of
        // 150 shows that capped label.
        if (count > 99) {
            label = context.getString(R.string.news_message_count_more, 99);
        }

        // Hiding the badge also zeroes the component's unread count; showing it leaves the count
        // as is.
        if (!visible) {
            NewsComponent.setUnReadCount(0);
        }

        badgetStatus.setMessage(label);
        badgetStatus.setIsVisible(visible);

        // One map is sent twice, and the page name is overwritten between the two triggerEvent
        // calls: first the home page, then the standalone app.
        map.put("key_handler_badget_change_event_param", badgetStatus);
        //通知到首页
        map.put("key_handler_badget_change_event_param_page_name", "newsHomePage");
        AppFactory.instance().triggerEvent(context, "handler_badget_change_event", map);
        //通知到独立应用
        map.put("key_handler_badget_change_event_param_page_name", "newsHomePageLocal");
        AppFactory.instance().triggerEvent(context, "handler_badget_change_event", map);
    }

    public static void refreshWebView(WebView mWebView) {
        if (mWebView != null) {
            // Starts the pull-down on the page; PullDownRunnable then calls onPullDownToRefresh
            // half a second later on the view's thread.
            mWebView.loadUrl("javascript:startPullDownToRefresh();");

            //--delay 0.5s
            mWebView.postDelayed(new PullDownRunnable(mWebView), 500);
        }
    }

    public static boolean isHttpUrl(String loadUrl) {
        String url = loadUrl.toLowerCase(Locale.ENGLISH);
        return url.startsWith("http:") || url.startsWith("https:");
    }

    public static void setSeeAuditsTime(Context context, long time) {
        SharedPreferencesUtil sharedPreferencesUtil = 
        		new SharedPreferencesUtil(context, "news_shareperfercens");
        sharedPreferencesUtil.putLong("see_audits_time", time);
    }

    public static long getSeeAuditsTime(Context context) {
        SharedPreferencesUtil sharedPreferencesUtil = 
        		new SharedPreferencesUtil(context, "news_shareperfercens");
        // Returns 0 when no time was ever stored.
        return sharedPreferencesUtil.getLong("see_audits_time", 0);
    }

    /**
     * Reads the device clock and returns epoch milliseconds.
     */
    public static long getServerTimeMillis() {
        Calendar mCalendar = Calendar.getInstance();
        // Epoch millis are the same in every time zone; no zone offset is taken off.
        long time = mCalendar.getTimeInMillis();
        return time;
    }

    /** 从右到左的语言（阿拉伯语）下，页签与分栏反向排列 */
    public static boolean isReversed() {
        return isArabicLocale();
    }

    /**
     * Gives the same result as isReversed and isReverseOrder; all three return isArabicLocale.
     */
    public static boolean isRightToLeft() {
        return isArabicLocale();
    }

    public static boolean isReverseOrder() {
        return isArabicLocale();
    }

    /** 有协议头（如 http:、https:、file:）的地址 */
    public static boolean hasScheme(String url) {
        return url != null && url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*");
    }

    /** 审核状态：角标是否显示及数目；清除时记下查看审核的时间 */
    public static void setAuditState(Context context, boolean visible, int count) {
        // When hiding, the current time is stored as the audit-viewed time before the badge
        // update, which also resets the unread count.
        if (!visible) {
            setSeeAuditsTime(context, System.currentTimeMillis());
        }
        setUnreadBadge(context, visible, count);
    }

    public static long getAuditsTime(Context context) {
        return getSeeAuditsTime(context);
    }

    /** 记下是否有待选中的分栏及其序号 */
    public static void setPendingSelection(Context context, boolean pending, int index) {
        SharedPreferencesUtil sharedPreferencesUtil =
                new SharedPreferencesUtil(context, "news_shareperfercens");
        sharedPreferencesUtil.putBoolean("pending_selection", pending);
        sharedPreferencesUtil.putInt("pending_selection_index", index);
    }

    /** 让列表页开始下拉刷新 */
    public static void pullDownRefresh(WebView webView) {
        if (webView != null) {
            // Unlike refreshWebView, this skips startPullDownToRefresh and calls the refresh hook
            // at once.
            webView.loadUrl("javascript:onPullDownToRefresh();");
        }
    }

    /** 让列表页刷新已读状态 */
    public static void updateReadStatus(WebView webView) {
        if (webView != null) {
            webView.loadUrl("javascript:onWebviewWillUpdate();");
        }
    }

    /** 显示图片：http 地址直接显示，其它按内容服务的 dentry id 取 */
    public static void displayImage(Context context, String image, CsManager.CS_FILE_SIZE size, ImageView view) {
        // A null image fails this check and goes down the content-service path.
        if (image != null && isHttpUrl(image)) {
            ImageLoader.getInstance().displayImage(image, view, getImageOptions(context));
        } else {
            displayCsImage(context, image, size, view);
        }
    }
}
