/*
 * Describes one session of a periodic exam. It reuses the Exam type nested in PeriodicExamSession
 * and adds start and end times as strings, plus counters of sessions, participants and qualified
 * users. Jackson fills it, and it is read-only through getters.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 周期一场次实体类.
 */
public class NextPeriodicExamSession {
    @JsonProperty("exam")
    private PeriodicExamSession.Exam exam;
    /**
     * The four counters are longs bound from separate keys. Nothing here relates them, and each is
     * 0 if its key is missing.
     */
    @JsonProperty("user_exam_session_number")
    private long userExamSessionNumber;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("qualified_user_number")
    private long qualifiedUserNumber;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("qualified_user_exam_session_number")
    private long qualifiedUserExamSessionNumber;
    @JsonProperty("participant_user_number")
    private long participantUserNumber;
    @JsonProperty("id")
    private String id;
    /**
     * periodicExamId refers to the parent periodic exam by id, while exam holds an embedded
     * object; no consistency between the two is checked here.
     */
    @JsonProperty("periodic_exam_id")
    private String periodicExamId;

    public NextPeriodicExamSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PeriodicExamSession.Exam getExam() {
        return exam;
    }

    public long getUserExamSessionNumber() {
        return userExamSessionNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getQualifiedUserExamSessionNumber() {
        return qualifiedUserExamSessionNumber;
    }

    public long getParticipantUserNumber() {
        return participantUserNumber;
    }

    public String getId() {
        return id;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }
}
