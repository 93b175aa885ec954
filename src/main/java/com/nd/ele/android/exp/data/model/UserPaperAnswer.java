/*
 * Models one user's answer sheet for a paper, read from snake_case JSON keys by Jackson, with its
 * status codes declared as constants. Apart from plain getters, it offers a static fallback that
 * returns the latest answer timestamp as a number. The fallback parses latest_answer_time and, if
 * that yields zero or less, parses submit_time instead; the String variant only formats that
 * number. Time fields stay as payload strings until one of these helpers converts them.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserPaperAnswer implements Serializable {
    /** 未开始*/
    public static final int UN_START = 0;
    /** 答题中*/
    public static final int ANSWERING = 1;
    /** 已完成*/
    public static final int FINISHED = 2;
    /** 已暂停*/
    public static final int PAUSED = 3;

    /**
     * answerTime is an int, and its unit is not stated here; it is 0 when the key is absent.
     */
    @JsonProperty("answer_time")
    private int answerTime;
    @JsonProperty("done_count")
    private int doneCount;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("submit_time")
    private String submitTime;
    @JsonProperty("pause_time")
    private String pauseTime;
    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("paper_id")
    private String paperId;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("id")
    private String id;
    @JsonProperty("latest_answer_time")
    private String latestAnswerTime;
    /**
     * pauseLastTime is numeric, while pauseTime is a string from a different key, so the two are
     * not interchangeable.
     */
    @JsonProperty("pause_last_time")
    private long pauseLastTime;
    /**
     * status holds one of the four codes above. A payload without a status key leaves 0, which
     * reads as UN_START.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("end_time")
    private String endTime;

    public UserPaperAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得有效的userLatestAnswerTime.
     * latest_answer_time无效时, 使用submit_time代替.
     *
     * @return latestAnswerTime
     */
    public static long getFinialLatestAnswerTime(UserPaperAnswer userPaperAnswer) {
        // The argument must not be null, because its getters are called directly. For example, if
        // latest_answer_time parses to 0, the warning is logged and submit_time is parsed. If that
        // also gives 0, then 0 is returned with no further fallback.
        long finalLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getLatestAnswerTime());
        if (finalLatestAnswerTime <= 0) {
            ExpLog.w("UserPaperAnswer", "userLatestAnswerTime invalid. use submitTime replace.");
            finalLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getSubmitTime());
        }
        return finalLatestAnswerTime;
    }

    /**
     * This returns the decimal text of the fallback value, for example 0 becomes "0", so it is
     * never null. The same warning is logged whenever the submit_time fallback is taken.
     */
    public static String getFinialLatestAnswerTimeStr(UserPaperAnswer userPaperAnswer) {
        String finalLatestAnswerTime = String.valueOf(getFinialLatestAnswerTime(userPaperAnswer));
        return finalLatestAnswerTime;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getContextId() {
        return contextId;
    }

    public String getId() {
        return id;
    }

    public String getLatestAnswerTime() {
        return latestAnswerTime;
    }
    public long getPauseLastTime() {
        return pauseLastTime;
    }

    public int getStatus() {
        return status;
    }

    public String getEndTime() {
        return endTime;
    }
}
