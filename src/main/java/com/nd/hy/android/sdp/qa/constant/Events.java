/*
 * Holds the event name strings, grouped by page: question list, question detail and answer list,
 * followed by three operation names. Only the first three values carry an ele_qa prefix, so the
 * others are plain words that a listener must match exactly. Success events report a finished
 * change, while DELETE_REPLY_CONFIRM and the OPERATION names stand for a step that has not
 * completed yet.
 */
package com.nd.hy.android.sdp.qa.constant;

import com.nd.sdp.imapp.fix.Hack;

public class Events {

    public static final String EVENT_REFRESH_QA_LIST = "ele_qa_event_refresh_qa_list";
    public static final String EVENT_RESTART_TAB_ACTIVITY = "ele_qa_restart_tab_activity";
    /**
     * The name ends in DATE but the value ends in data, so match on the constant, not on the name.
     */
    public static final String LOGIN_SUCCESS_AND_REFRESH_DATE = "ele_qa_login_success_and_refresh_data";

    //---------------问题列表页面------------------------
    public static final String NOTIFY_QUESTION_LIST_UPDATE = "notify_question_list_update";
    public static final String SUBMIT_QUESTION_SUCCESS = "submit_question_success";
    public static final String DELETE_QUESTION_SUCCESS = "delete_question_success";
    public static final String EDIT_QUESTION_SUCCESS = "edit_question_success";

    //---------------问题详情页面------------------------
    public static final String DELETE_REPLY_CONFIRM = "delete_reply_confirm";
    public static final String DELETE_REPLY_SUCCESS = "delete_reply_success";
    public static final String SUBMIT_REPLY_SUCCESS = "submit_reply_success";
    public static final String EDIT_REPLY_SUCCESS = "edit_reply_success";

    //---------------回答列表页面------------------------
    public static final String DELETE_ANSWER_REPLY_SUCCESS = "delete_answer_reply_success";
    public static final String SUBMIT_ANSWER_REPLY_SUCCESS = "submit_answer_reply_success";

    /**
     * These name a requested action on a reply or question, unlike the SUCCESS events above.
     */
    public static final String OPERATION_EDIT_REPLY = "operation_edit_reply";
    public static final String OPERATION_DELETE_REPLY = "operation_delete_reply";
    public static final String OPERATION_DELETE_QUESTION = "operation_delete_question";

    public Events() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
