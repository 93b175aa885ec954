/*
 * Serializable record of the submit and answer times captured when answering starts, plus the
 * index of the first question needing a response. The two times are fixed by the constructors,
 * while the first response position can also be set later; constructors that omit it leave it at
 * 0.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * Description:开始答题需要记录的信息
 */

public class StartAnswerInfo implements Serializable {

    /**
     * 提交过期时间
     */
    private long submitTime;

    /**
     * 答题时间
     */
    private long answerTime;

    /**
     * 第一道需要应答的题号
     */
    private int firstResponsePosition;

    public StartAnswerInfo() {
    }

    public StartAnswerInfo(long submitTime, long answerTime) {
        this.submitTime = submitTime;
        this.answerTime = answerTime;
    }

    public StartAnswerInfo(long submitTime, long answerTime, int firstResponsePosition) {
        this.submitTime = submitTime;
        this.answerTime = answerTime;
        this.firstResponsePosition = firstResponsePosition;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public int getFirstResponsePosition() {
        return firstResponsePosition;
    }

    public void setFirstResponsePosition(int firstResponsePosition) {
        this.firstResponsePosition = firstResponsePosition;
    }
}
