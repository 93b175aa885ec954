package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Pairs a user's record for a session with the session itself. The JSON keys end in "_vo" while
 * the field names do not.
 */
public class PeriodicExamSessionInfo {
    @JsonProperty("periodic_exam_session_user_vo")
    private PeriodicExamSessionUser periodicExamSessionUser;
    @JsonProperty("periodic_exam_session_vo")
    private PeriodicExamSession periodicExamSession;

    /**
     * Never-taken branch that only references Hack.class.
     */
    public PeriodicExamSessionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PeriodicExamSessionUser getPeriodicExamSessionUser() {
        return periodicExamSessionUser;
    }

    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

}
