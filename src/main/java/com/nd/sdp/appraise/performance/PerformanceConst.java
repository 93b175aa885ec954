/*
 * Shared keys and settings for the performance screens: intent extra names for passing a student,
 * time range and type between activities, the page name routed by PerformanceComponent, and the
 * tab icons.
 */
package com.nd.sdp.appraise.performance;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.R;

public class PerformanceConst {
    /**
     * Intent传递数据时使用的key
     */
    public static final String INTENT_EXTRA_STUDENT_NAME = "student_name";

    public static final String INTENT_EXTRA_STUDENT_ID = "student_id";
    public static final String INTENT_EXTRA_FROM_TIME = "from_time";
    public static final String INTENT_EXTRA_TO_TIME = "to_time";
    public static final String INTENT_EXTRA_TYPE_ID = "type_id";

    /**
     * Package-private, so only this package, such as PerformanceComponent.getPage, compares page
     * names against it.
     */
    static final String PAGE_PERFORMANCE = "performance_page";

    /**
     * 最后一页提示时长
     */
    public static final long NO_MORE_DATE_VIEW_SHOW_DURATION = 3000;

    /**
     * Icons in tab order: praise, criticism, neutral; index by tab position.
     */
    public static final int[] TAB_DRAWABLE = {
        R.drawable.report_performance_praise_tab_icon,
        R.drawable.report_performance_criticism_tab_icon,
        R.drawable.report_performance_neutral_tab_icon
    };

    public PerformanceConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
