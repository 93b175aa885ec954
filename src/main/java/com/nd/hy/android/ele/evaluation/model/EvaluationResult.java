/*
 * Response model for a page of evaluations: Jackson fills the private fields directly through
 * their @JsonProperty names, which is why most fields have only getters. The outer object carries
 * the page's items, whether the current user has already rated, the average star value and the
 * total count, and each item nests an EvaluationUserInfo for its author.
 */
package com.nd.hy.android.ele.evaluation.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EvaluationResult {
    @JsonProperty("items")
    private List<EvaluationItem> evaluationItemList;

    @JsonProperty("current_user_appraise")
    private boolean isUserEvaluate;

    @JsonProperty("avg_star")
    private float avgStar;

    @JsonProperty("total_number")
    private int total;

    /**
     * Returns a new ArrayList copy, so callers can change the result without touching the stored
     * list; a missing "items" field stays null rather than becoming an empty list.
     */
    public List<EvaluationItem> getEvaluationItemList() {
        return evaluationItemList == null ? null : new ArrayList<EvaluationItem>(evaluationItemList);
    }

    public void setEvaluationItemList(List<EvaluationItem> evaluationItemList) {
        this.evaluationItemList = evaluationItemList;
    }

    public boolean isUserEvaluate() {
        return isUserEvaluate;
    }

    public float getAvgStar() {
        return avgStar;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class EvaluationItem {
        @JsonProperty("content")
        private String content;

        @JsonProperty("create_time")
        private Date createTime;

        /**
         * Author id read from the item itself, separate from userInfo's own userId.
         */
        @JsonProperty("user_id")
        private long userId;

        @JsonProperty("star")
        private float star;

        @JsonProperty("user_info")
        private EvaluationUserInfo userInfo;

        public long getUserId() {
            return userId;
        }

        public String getContent() {
            return content;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public EvaluationUserInfo getUserInfo() {
            return userInfo;
        }

        public float getStar() {
            return star;
        }
    }

    public static class
            EvaluationUserInfo {

        @JsonProperty("user_id")
        private long userId;

        @JsonProperty("name")
        private String nickName;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
