/*
 * Holds an error's code and message, which Jackson reads from the JSON keys "code" and "message",
 * along with known code strings to compare against getCode(). code has no setter, so Jackson fills
 * it through the annotated private field; only the message can be changed afterwards.
 */
package com.nd.hy.android.ele.exam.data.service.api;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ErrorEntry {
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;

    /**
     * All codes begin with WAF/, so compare whole strings with equals; a prefix check would match
     * every one of them.
     */
    public static final String AUXO_EXAM_NEEDJOINING_DISABLED = "WAF/AUXO_EXAM_NEEDJOINING_DISABLED";//用户未参加此场考试
    public static final String AUXO_EXAM_NEEDJOINING_MARKED = "WAF/AUXO_EXAM_NEEDJOINING_MARKED";//考试已结束，查询不到用户得分
    public static final String AUXO_EXAM_NEEDJOINING_SUBMIT = "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT";//用户未交卷，查询不到用户得分
    public static final String AUXO_EXAM_NEEDJOINING_TIMEOUT = "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT";//考试未结束前查询用户得分
    public static final String AUXO_EXAM_NEEDREADY_DISABLED = "WAF/AUXO_EXAM_NEEDREADY_DISABLED";//用户未准备好或考试已过期或考试未开始

    /**
     * Unlike the exam codes above, this string has no AUXO part after the WAF/ prefix.
     */
    public static final String AUXO_INTERNAL_SERVER_ERROR = "WAF/INTERNAL_SERVER_ERROR";

    public static final String USER_JOINING_ALREADY = "WAF/USER_JOINING_ALREADY";

    public ErrorEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
