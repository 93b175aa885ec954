/*
 * Reports clicks on the recommend page to analytics: a group, a recommended item or a banner. Each
 * public method sends its own fixed event name, with the same three parameters built by params,
 * through the inherited triggerAnalyticsOnEventValue.
 */
package com.nd.sdp.android.module.fine.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐频道的数据统计：点击分组、点击推荐项、点击横幅
 */
public class FineRecommendAnalyticsUtil extends BaseAnalyticsUtil {

    /**
     * The event names are sent as they stand. Changing one starts a separate series in the
     * analytics data.
     */
    private static final String EVENT_CLICK_CATEGORY = "ele_recommend_click_category";
    private static final String EVENT_CLICK_RECOMMEND = "ele_recommend_click_recommend";
    private static final String EVENT_CLICK_BANNER = "ele_recommend_click_banner";

    public static void clickRecommendCategory(String id, String title, String type) {
        triggerAnalyticsOnEventValue(EVENT_CLICK_CATEGORY, params(id, title, type));
    }

    /**
     * Sends the click on a recommended item, despite the "Commend" spelling in the method name.
     */
    public static void clickRecommendCommend(String id, String title, String type) {
        triggerAnalyticsOnEventValue(EVENT_CLICK_RECOMMEND, params(id, title, type));
    }

    public static void clickRecommendBanner(String id, String title, String type) {
        triggerAnalyticsOnEventValue(EVENT_CLICK_BANNER, params(id, title, type));
    }

    /**
     * Nulls become "", so every event carries all three keys "id", "title" and "type".
     */
    private static Map<String, String> params(String id, String title, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id == null ? "" : id);
        map.put("title", title == null ? "" : title);
        map.put("type", type == null ? "" : type);
        return map;
    }
}
