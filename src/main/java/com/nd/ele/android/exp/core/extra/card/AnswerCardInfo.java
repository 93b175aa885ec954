/*
 * Holds a section title and its list of quiz indexes, and can be serialized. The add methods
 * create the list lazily on first use. setQuizIndexes stores the given reference, so later
 * additions change the caller's list.
 */
package com.nd.ele.android.exp.core.extra.card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡.
 * <p>
 * 其标题及小题的索引.
 */
public class AnswerCardInfo implements Serializable {
    private String mTitle;
    private List<Integer> mQuizIndexes;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(final String title) {
        mTitle = title;
    }

    public List<Integer> getQuizIndexes() {
        return mQuizIndexes;
    }

    public void setQuizIndexes(List<Integer> quizIndexes) {
        mQuizIndexes = quizIndexes;
    }

    public void addQuizIndexes(int quizIndex) {
        if (mQuizIndexes == null) {
            mQuizIndexes = new ArrayList<>();
        }
        mQuizIndexes.add(quizIndex);
    }

    /**
     * A null argument throws from addAll after the internal list has already been created.
     */
    public void addAllQuizIndexes(List<Integer> quizIndex) {
        if (mQuizIndexes == null) {
            mQuizIndexes = new ArrayList<>();
        }
        mQuizIndexes.addAll(quizIndex);
    }
}
