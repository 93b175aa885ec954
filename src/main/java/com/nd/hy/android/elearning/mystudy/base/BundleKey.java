/*
 * Holds the string keys that screens use to pass arguments to each other. The private constructor
 * stops instantiation, so the class is used only through its static constants.
 */
package com.nd.hy.android.elearning.mystudy.base;

import com.nd.sdp.imapp.fix.Hack;

public class BundleKey {
    /**
     * The guarded line never runs; it only refers to Hack.
     */
    private BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /***
     * 活动状态 取值待定
     */
    public static final String ACTIVE_STATUS = "active_status";

    /***
     * 报名状态 取值待定
     */
    public static final String ENROLL_STATUS = "enroll_status";

    /***
     * 搜索类型
     */
    public static final String SEARCH_TYPE = "search_type";

    /***
     * 搜索名称
     */
    public static final String SEARCH_NAME = "search_name";

    public static final String IS_SHOW_TILTE = "is_show_title";

    /**
     * 我的报名页面由外部传入的标题
     */
    public static final String MY_ENROLL_ACT_HEADER_TITLE_FROM_EXTERNAL = "my_enroll_act_header_title_from_external";


    public static final String USER_ID = "user_id";
    public static final String UNIT_ID = "unit_id";
}
