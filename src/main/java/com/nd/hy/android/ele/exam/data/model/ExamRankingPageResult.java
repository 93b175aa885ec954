/*
 * One page of exam rankings read by Jackson: the value of count and the UserExamRanking entries
 * from items.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ExamRankingPageResult implements Serializable {

    @JsonProperty("count")
    private int mCount;
    /**
     * The JSON key items is held under a different Java name, which the getter and setter follow.
     */
    @JsonProperty("items")
    private List<UserExamRanking> mUserExamRankingList;

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public List<UserExamRanking> getUserExamRankingList() {
        return mUserExamRankingList;
    }

    public void setUserExamRankingList(List<UserExamRanking> userExamRankingList) {
        mUserExamRankingList = userExamRankingList;
    }
}
