/*
 * Serializable value holding a correctness score, an answer status and the question position it is
 * displayed at. Fields are set only through the constructors and read through getters, so an
 * instance does not change after construction, and a field a constructor leaves out keeps the Java
 * default of 0.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * Description:保存正确率、答题状态
 */

public class QuestionMarkInfo implements Serializable {

    /**
     * 正确率 0 - 1
     */
    private float score;

    /**
     * 答题状态
     */
    private int status;

    /**
     * 显示在第几题
     */
    private int position;

    public QuestionMarkInfo() {
    }

    public QuestionMarkInfo(int position) {
        this.position = position;
    }

    public QuestionMarkInfo(float score, int status) {
        this.score = score;
        this.status = status;
    }

    public QuestionMarkInfo(float score, int status, int position) {
        this.score = score;
        this.status = status;
        this.position = position;
    }

    public float getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Prints all three fields for logging.
     */
    @Override
    public String toString() {
        return "QuestionMarkInfo{" +
                "score=" + score +
                ", status=" + status +
                ", position=" + position +
                '}';
    }
}
