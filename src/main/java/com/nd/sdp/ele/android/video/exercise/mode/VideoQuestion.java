/*
 * Serializable record of one question point in the video: the second at which it appears, the
 * question ids it carries, whether it has been answered and the answer strings. A new instance
 * starts unanswered, with empty id and answer lists.
 */
package com.nd.sdp.ele.android.video.exercise.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoQuestion implements Serializable {

    private List<String> mQuestionIds = new ArrayList<>();

    /**
     * Whole seconds into the video; the plugins multiply it by 1000 for millisecond seeks and use
     * it to place the question's dot.
     */
    private int mQuestionInTime;

    public VideoQuestion() {
        mIsAnswered = false;
        mAnswers = new ArrayList<>();
    }

    /**
     * An id already present is not added again.
     */
    public void addQuestionId(String questionId) {
        if (!mQuestionIds.contains(questionId))
            mQuestionIds.add(questionId);
    }

    public int getQuestionInTime() {
        return mQuestionInTime;
    }

    public void setQuestionInTime(int questionInTime) {
        this.mQuestionInTime = questionInTime;
    }

    private boolean mIsAnswered;

    private List<String> mAnswers;

    public boolean isIsAnswered() {
        return mIsAnswered;
    }

    public void setIsAnswered(boolean isAnswered) {
        mIsAnswered = isAnswered;
    }

    public List<String> getQuestionIds(){
        return mQuestionIds;
    }

    public List<String> getAnswers() {
        return mAnswers;
    }

    public void setAnswers(List<String> answers) {
        mAnswers = answers;
    }
}
