/*
 * Holds a title and a list of quiz indexes for one answer card entry, creating the list on the
 * first add.
 */
package com.nd.hy.android.problem.extras.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡问题信息
 *
 */
public class AnswerCardInfo implements Serializable {

    private List<Integer> mQuizIndexes;
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Null until a list is set or an index is added.
     */
    public List<Integer> getQuizIndexes() {
        return mQuizIndexes;
    }

    /**
     * Stores the given reference, so later adds change the caller's list too.
     */
    public void setQuizIndexes(List<Integer> quizIndexes) {
        this.mQuizIndexes = quizIndexes;
    }

    /**
     * Duplicates are kept, and order follows the order of the adds.
     */
    public void addQuizIndexes(int quizIndex){
        if (mQuizIndexes == null){
            mQuizIndexes = new ArrayList<>();
        }

        mQuizIndexes.add(quizIndex);
    }

    public void addAllQuizIndexes(List<Integer> quizIndexes){
        if (mQuizIndexes == null){
            mQuizIndexes = new ArrayList<>();
        }

        mQuizIndexes.addAll(quizIndexes);
    }
}
