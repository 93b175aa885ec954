/*
 * Holds a JSON object describing one periodic exam, together with its current session, the session
 * user record, a user exam session, the next session, an integer status and the server time
 * string. Jackson fills the private fields by their @JsonProperty keys, and callers read them
 * through getters only. There are no setters, so an instance changes only through deserialization.
 * The int constants give names to status codes 0 to 6.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.sdp.imapp.fix.Hack;

public class PeriodicExamDetail {

    /**
     * 需要报名
     */
    public static final int NEED_ENROLL = 0;
    /**
     * 即将开考(等待)
     */
    public static final int UPCOMING_EXAM = 1;
    /**
     * 立即考试
     */
    public static final int IMMEDIATELY_EXAM = 2;
    /**
     * 继续考试(有未完成的考试)
     */
    public static final int CONTINUE_EXAM = 3;
    /**
     * 有过考试记录(有完成的考试)
     */
    public static final int AGAIN_EXAM_SESSION = 4;

    /**
     * 等待下一场考试（即将开始或是正在进行）
     */
    public static final int NEXT_EXAM = 5;

    /**
     * 已结束考试
     */
    public static final int END_EXAM = 6;

    @JsonProperty("periodic_exam")
    private PeriodicExam periodicExam;
    @JsonProperty("periodic_exam_session")
    private PeriodicExamSession periodicExamSession;
    @JsonProperty("periodic_exam_session_user")
    private PeriodicExamSessionUser periodicExamSessionUser;
    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;
    @JsonProperty("next_periodic_exam_session")
    private NextPeriodicExamSession nextPeriodicExamSession;
    /**
     * Kept as a raw int and never checked against the constants above; an absent key leaves 0,
     * which equals NEED_ENROLL, so a missing status reads the same as that code.
     */
    @JsonProperty("periodic_exam_user_status")
    private int periodicExamUserStatus;
    /**
     * Kept as the raw JSON string; no parsing or time zone handling happens here.
     */
    @JsonProperty("server_time")
    private String serverTime;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the fields.
     * Boolean.FALSE unboxes to false, so the print never runs; the statement only leaves a
     * reference to the Hack class.
     */
    public PeriodicExamDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PeriodicExam getPeriodicExam() {
        return periodicExam;
    }

    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public PeriodicExamSessionUser getPeriodicExamSessionUser() {
        return periodicExamSessionUser;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public NextPeriodicExamSession getNextPeriodicExamSession() {
        return nextPeriodicExamSession;
    }

    public int getPeriodicExamUserStatus() {
        return periodicExamUserStatus;
    }

    public String getServerTime() {
        return serverTime;
    }
}
