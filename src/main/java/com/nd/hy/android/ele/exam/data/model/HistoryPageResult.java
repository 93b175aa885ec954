/*
 * One page of a user's exam history: the value of count and the UserExam entries read from the
 * JSON key items, left at 0 or null when absent.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class HistoryPageResult implements Serializable {

    @JsonProperty("count")
    private int mCount;
    @JsonProperty("items")
    private List<UserExam> mUserExamList;

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public List<UserExam> getUserExamList() {
        return mUserExamList;
    }

    public void setUserExamList(List<UserExam> userExamList) {
        mUserExamList = userExamList;
    }
}
