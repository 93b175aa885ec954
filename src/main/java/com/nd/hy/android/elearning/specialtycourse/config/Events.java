/*
 * String names for app events: refreshing the logo or the user's specialty plan, a successful plan
 * request, showing and hiding loading, train info, loading the locally stored plan, course
 * enrollment and enrollment state changes. Most values are lowercase snake case; the two
 * enrollment keys are uppercase and match their constant names.
 */
package com.nd.hy.android.elearning.specialtycourse.config;

import com.nd.sdp.imapp.fix.Hack;

public class Events {
    /**
     * 刷新
     */
    public static final String EL_SPEC_EVENT_REFRESH_LOGO = "el_spec_event_refresh_logo";
    public static final String EL_SPEC_EVENT_REFRESH_USER_SPECIALTY_PLAN = "el_spec_event_refresh_user_specialty_plan";
    /**
     * Compare against this constant, not a string built from its name: the value drops the word
     * plan that the constant name has.
     */
    public static final String EL_SPEC_EVENT_REQUEST_USER_SPECIALTY_PLAN_VO_SUCCESS = "el_spec_event_request_user_specialty_vo_success";
    /**
     * 加载数据显示loading
     */
    public static final String EL_SPEC_EVENT_SHOW_LOADING = "el_spec_event_show_loading";
    /**
     * 关闭 loading
     */
    public static final String EL_SPEC_EVENT_HIDDEN_LOADING = "el_spec_event_hidden_loading";
    public static final String EL_SPEC_EVENT_TRAIN_INFO = "el_spec_event_train_info";
    /**
     * 加载本地的用户 specialty_plan
     */
    public static final String EL_SPEC_EVENT_LOAD_LOCAL_USER_SPECIALTY_PLAN = "el_spec_event_load_local_user_specialty_plan";
    /**
     * 课程报名后的事件
     */
    public static final java.lang.String EL_SPEC_EVENT_HAS_ENROLLED = "EL_SPEC_EVENT_HAS_ENROLLED";

    /**
     * 报名状态变化后的事件处理
     */
    public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";

    public Events() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
