/*
 * Wraps an OnlineExam together with whether the user must enroll and the server's time. The server
 * time is kept as a raw string, like the exam's own times. needEnroll is false when its key is
 * absent.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 周期赛 entity.
 */
public class OnlineExamDetail {
    @JsonProperty("online_exam")
    private OnlineExam onlineExam;
    @JsonProperty("need_enroll")
    private boolean needEnroll;
    @JsonProperty("server_time")
    private String serverTime;

    public OnlineExamDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OnlineExam getOnlineExam() {
        return onlineExam;
    }

    public boolean isNeedEnroll() {
        return needEnroll;
    }

    public String getServerTime() {
        return serverTime;
    }
}
