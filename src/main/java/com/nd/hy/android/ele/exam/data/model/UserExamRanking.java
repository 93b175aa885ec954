/*
 * A Jackson-bound ranking entry with a getter and a setter per field: rank, user id, name and
 * photo address, the ranked score, the best score and the time taken. Unknown keys are ignored.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user's place in the ranking of an exam: rank (0 for none yet), the score of the ranked attempt, the best
 * score and the time it took (seconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamRanking implements Serializable {

    /**
     * Stays 0 when the JSON lacks ranking, which reads the same as having no rank yet.
     */
    @JsonProperty("ranking")
    private int ranking;

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("photo_url")
    private String photoUrl;

    /**
     * Float, so a half mark such as 87.5 is kept; score and best_score come from separate keys and
     * can differ when the ranked attempt is not the best one.
     */
    @JsonProperty("score")
    private float score;

    @JsonProperty("best_score")
    private float bestScore;

    /**
     * Whole seconds as an int: 125 means 2 minutes 5 seconds; 0 when cost_times is absent.
     */
    @JsonProperty("cost_times")
    private int costTimes;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getBestScore() {
        return bestScore;
    }

    public void setBestScore(float bestScore) {
        this.bestScore = bestScore;
    }

    public int getCostTimes() {
        return costTimes;
    }

    public void setCostTimes(int costTimes) {
        this.costTimes = costTimes;
    }
}
