/*
 * Maps one user's results across a periodic exam session: the best score with its accuracy, cost
 * time and session id, the average score, a pass flag, a session count and the latest submit time.
 * Jackson fills the fields by key, and only getters are offered.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PeriodicExamSessionUser {
    /**
     * id is an int, while user_id and create_user are longs and the session ids are strings, so
     * each key must be read with its own type.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("periodic_exam_session_id")
    private String periodicExamSessionId;
    /**
     * Scores are floats, so fractional values survive parsing; accuracy and cost time are ints and
     * cannot hold a fraction.
     */
    @JsonProperty("highest_score")
    private float highestScore;
    @JsonProperty("highest_accuracy")
    private int highestAccuracy;
    @JsonProperty("highest_score_cost_time")
    private int highestScoreCostTime;
    @JsonProperty("highest_score_user_exam_session_id")
    private String highestScoreUserExamSessionId;
    @JsonProperty("average_score")
    private float averageScore;
    /**
     * Primitive boolean: an absent key reads as false, the same as an explicit false.
     */
    @JsonProperty("passed")
    private boolean passed;
    /**
     * Defaults to 0 when absent, which cannot be told apart from a real count of 0.
     */
    @JsonProperty("user_exam_session_count")
    private int userExamSessionCount;
    /**
     * Raw time string, null when absent.
     */
    @JsonProperty("latest_submit_time")
    private String latestSubmitTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("create_time")
    private String createTime;

    public PeriodicExamSessionUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getPeriodicExamSessionId() {
        return periodicExamSessionId;
    }

    public float getHighestScore() {
        return highestScore;
    }

    public int getHighestAccuracy() {
        return highestAccuracy;
    }

    public int getHighestScoreCostTime() {
        return highestScoreCostTime;
    }

    public String getHighestScoreUserExamSessionId() {
        return highestScoreUserExamSessionId;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public boolean isPassed() {
        return passed;
    }

    public int getUserExamSessionCount() {
        return userExamSessionCount;
    }

    public String getLatestSubmitTime() {
        return latestSubmitTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

}
