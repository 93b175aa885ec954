/*
 * Holds one ranking entry bound by Jackson from user_id, ranking and score, skipping any other
 * keys; missing numbers read 0.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A user's place in the ranking of an exam (or of one challenge session).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRanking implements Serializable {

    /**
     * Null when the JSON lacks user_id.
     */
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("ranking")
    private int ranking;
    /**
     * A double, so fractional scores such as 87.5 keep their fraction; the ranking above is an
     * int.
     */
    @JsonProperty("score")
    private double score;

    public UserRanking() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

}
