/*
 * Names the event keys the search module uses to show more results, open a given search item and
 * clear one item's keyword history.
 */
package com.nd.hy.ele.android.search.base;

import com.nd.sdp.imapp.fix.Hack;

public class Events {
    //更多搜索
    public static final String EVENT_SEARCH_MORE = "event_search_more";
    //打开特定搜索项
    public static final String EVENT_OPEN_SEARCH_ITEM = "event_open_search_item";
    //清除特定搜索项搜索历史
    public static final String EVENT_DEL_ITEM_KEYWORD_HISTORY = "event_del_item_keyword";

    /**
     * Unlike BundleKey this constructor is public; its false branch never executes.
     */
    public Events() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
