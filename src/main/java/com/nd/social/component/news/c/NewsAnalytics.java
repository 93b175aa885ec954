/*
 * Times how long each news category stays on screen and reports it; static wrappers also forward
 * custom events and page sessions to EventAspect. A process-wide singleton holds a map from
 * category to start time. Showing a category stores the current millis; hiding it removes the
 * entry and sends the elapsed time as a social_news_log_category event. currentCategory and the
 * active flag let callers switch categories and foreground state without tracking timers
 * themselves, and release and reset drop both the map and the singleton.
 */
package com.nd.social.component.news.c;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.nnv.library.jscall.AnlysisTools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.EventAspect;

public final class NewsAnalytics {

    private static NewsAnalytics instance;
    private final Context appContext;
    private String currentCategory;

    /**
     * Maps a category id to the millis when it was last shown; an entry exists only while that
     * category is being timed.
     */
    private Map<String, Long> durations = new ConcurrentHashMap<String, Long>(1);

    private NewsAnalytics(Context context) {
        // Keeps the application context so the singleton doesn't hold on to an activity.
        this.appContext = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static NewsAnalytics getInstance(Context context) {
        synchronized (NewsAnalytics.class) {
            if (instance == null) {
                instance = new NewsAnalytics(context);
            }
            return instance;
        }
    }

    public void markCategory(String category, boolean showed) {
        if (TextUtils.isEmpty(category)) {
            return;
        }

        if (showed) {
            getDurations().put(category, System.currentTimeMillis());
        } else {
            reportCategory(category);
        }
    }

    public void markCurrentCategory(boolean showed) {
        if (TextUtils.isEmpty(currentCategory)) {
            return;
        }

        if (showed) {
            getDurations().put(currentCategory, System.currentTimeMillis());
        } else {
            reportCategory(currentCategory);
        }
    }

    private void reportCategory(String category) {
        long startTime = 0;

        // With no start entry, startTime stays 0 and nothing is sent; a category shown at 10000
        // and hidden at 13000 reports 3000 ms.
        if (getDurations().containsKey(category)) {
            startTime = getDurations().remove(category);
        }

        long duration = System.currentTimeMillis() - startTime;
        if (startTime > 0 && duration > 0) {
            Map<String, String> params = new ConcurrentHashMap<String, String>();
            params.put("cateId", category);
            // The duration is narrowed to an int for the event value.
            AnlysisTools.getInstance(appContext).onEventValue("social_news_log_category", params,
                    new Long(duration).intValue());
        }
    }

    private Map<String, Long> getDurations() {
        if (durations == null) {
            durations = new HashMap<String, Long>(1);
        }
        return durations;
    }

    public void reset() {
        if (durations != null) {
            durations.clear();
        }
        // The next getInstance then builds a fresh instance, while existing references still point
        // to this one.
        clearInstance();
    }

    private static void clearInstance() {
        synchronized (NewsAnalytics.class) {
            instance = null;
        }
    }

    public String getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(String currentCategory) {
        this.currentCategory = currentCategory;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map args) {
        EventAspect.statisticsEvent(context, eventId, args);

        Logger.i(context.getClass().getSimpleName(), "发送自定义事件id：" + eventId);
    }

    public static void beginPage(Context context, String pageKey) {
        EventAspect.beginSession(context);
        // Page names get the social_news_ prefix; key Detail becomes social_news_Detail.
        EventAspect.startPage(context, "social_news_" + pageKey);
    }

    public static void endPage(Context context, String pageKey) {
        EventAspect.endSession(context);
        EventAspect.endPage(context, "social_news_" + pageKey);
    }

    private boolean active;
    private String lastCategoryId;

    /** 页面在前台时为 true；变为 false 时结算当前分栏的停留时长 */
    public void setActive(boolean active) {
        // Repeated calls with the same state are ignored, so a timer is neither restarted nor
        // reported twice.
        if (this.active == active) {
            return;
        }
        this.active = active;
        markCurrentCategory(active);
    }

    /** 切到分栏 category；showed 时开始计时 */
    public void setCategory(String category, boolean showed) {
        // Switching to a different category reports the old one first; selecting the same category
        // with showed true only restarts its timer.
        if (!TextUtils.isEmpty(currentCategory) && !currentCategory.equals(category)) {
            markCategory(currentCategory, false);
        }
        currentCategory = category;
        if (showed) {
            active = true;
        }
        markCategory(category, showed);
    }

    public void recordCategory(String categoryId) {
        lastCategoryId = categoryId;
    }

    public String getLastCategoryId() {
        return lastCategoryId;
    }

    /** 页面关闭：结算并清空 */
    public void release() {
        markCurrentCategory(false);
        reset();
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, Map args) {
        onEvent(context, eventId, args);
    }

    public static void onPageStart(Context context, String pageKey) {
        beginPage(context, pageKey);
    }

    public static void onPageEnd(Context context, String pageKey) {
        endPage(context, pageKey);
    }
}
