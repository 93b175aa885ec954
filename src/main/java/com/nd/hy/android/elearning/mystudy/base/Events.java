/*
 * Holds the event-name strings that senders and listeners must match exactly. Each constant's
 * value, not its name, is the key, and the two can differ: EVENT_MYSTUDYREFRESH carries
 * "event_mystudy_checking_show". The four status-count keys cover the to-do, to-review,
 * not-started and studying counts; the last three keys serve keyword search.
 */
package com.nd.hy.android.elearning.mystudy.base;

import com.nd.sdp.imapp.fix.Hack;

public class Events {
    /**
     * The constructor is public, but its guarded body never runs.
     */
    public Events(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String EVENT_REFRESH_REVIEW = "event_refresh_review";
    public static final String EVENT_REFRESH_MY_STUDY_STATUS_COUNT = "event_refresh_my_study_status_count";

    /***
     * 待办 event key
     */
    public static final String EVENT_ON_STUDY_STATUS_REQUIRE_COUNT_CHANGED = "event_on_study_status_require_count_changed";

    /***
     * 待评 event key
     */
    public static final String EVENT_ON_STUDY_STATUS_FINISH_COUNT_CHANGED = "event_on_study_status_finish_count_changed";

    /***
     * 未开始 event key
     */
    public static final String EVENT_ON_STUDY_STATUS_ENROLLING_COUNT_CHANGED = "event_on_study_status_enrolling_count_changed";

    /***
     * 学习中 event key
     */
    public static final String EVENT_ON_STUDY_STATUS_STUDYING_COUNT_CHANGED = "event_on_study_status_studying_count_changed";

    /***
     * 我的学习 刷新 event key
     */
    public static final String EVENT_MYSTUDYREFRESH = "event_mystudy_checking_show";


    /***
     * 获取更多关键字搜索 key
     */
    public static final String EVENT_SEARCH_MORE = "event_search_more";

    /***
     * 打开选中的历史搜索项
     */
    public static final String EVENT_OPEN_SEARCH_ITEM = "event_open_search_item";

    /***
     * 删除选中的历史搜索项
     */
    public static final String EVENT_DEL_ITEM_KEYWORD_HISTORY = "event_del_item_keyword";

}
