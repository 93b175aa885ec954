/*
 * Records the question ids attached to one word at one duration, and whether they were answered.
 * The status is kept as a raw int, and isAnswered turns it into a boolean by comparing it with
 * STATUS_ANSWERED.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 视频词汇关联关系
 * 
 */
public class VideoWordRelation implements Serializable {
    
    /**
     * Only these two codes are named; setQuestionAnswerStatus and the constructor accept any int.
     */
    public static final int STATUS_ANSWERED = 1;
    public static final int STATUS_NOT_ANSWERED = 0;
    
    String mWordId;
    long mDuration;
    List<String> mQuestionIds;
    /**
     * Its default of 0 equals STATUS_NOT_ANSWERED, so an object built with the no-argument
     * constructor reads as not answered.
     */
    int mQuestionAnswerStatus;
    
    /**
     * Boolean.FALSE unboxes to false, so the print never runs and the status stays 0.
     */
    public VideoWordRelation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public VideoWordRelation(String wordId, long duration, List<String> questionIds, int questionAnswerStatus) {
        this.mWordId = wordId;
        this.mDuration = duration;
        this.mQuestionIds = questionIds;
        this.mQuestionAnswerStatus = questionAnswerStatus;
    }
    
    /**
     * 获取词汇ID
     * 
     * @return
     */
    public String getWordId() {
        return mWordId;
    }
    
    /**
     * 设置词汇ID
     * 
     * @param wordId
     */
    public void setWordId(String wordId) {
        this.mWordId = wordId;
    }

    /**
     * 获取时长
     * 
     * @return
     */
    public long getDuration() {
        return mDuration;
    }
    
    /**
     * 设置时长
     * 
     * @param duration
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }
    
    /**
     * 获取问题ID列表
     * 
     * @return
     */
    public List<String> getQuestionIds() {
        return mQuestionIds;
    }
    
    /**
     * 设置问题ID列表
     * 
     * @param questionIds
     */
    public void setQuestionIds(List<String> questionIds) {
        this.mQuestionIds = questionIds;
    }

    public int getQuestionAnswerStatus() {
        return mQuestionAnswerStatus;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.mQuestionAnswerStatus = questionAnswerStatus;
    }

    /**
     * True only for exactly 1: a status of 0 gives false, and a value outside the named codes,
     * such as 2 or -1, also gives false.
     */
    public boolean isAnswered() {
        return mQuestionAnswerStatus == STATUS_ANSWERED;
    }
}
