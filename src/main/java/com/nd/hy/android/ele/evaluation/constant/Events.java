/*
 * Names of events used by the evaluation feature; each value is the identifier string itself, so
 * changing one changes which event is meant wherever it is used.
 */
package com.nd.hy.android.ele.evaluation.constant;

public class Events {

    public static final String LOGIN_SUCCESS_AND_REFRESH_DATA = "ele_evaluation_login_success_and_refresh_data";
    public static final String SUBMIT_EVALUATION_SUCCESS = "submit_evaluation_success";
    public static final String NOTIFY_COURSE_COMPONENT_UPDATE = "notify_course_component_update";
}
