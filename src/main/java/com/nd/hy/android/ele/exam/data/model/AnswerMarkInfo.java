/*
 * Holds whether one question in an exam session is marked, keyed by question id and version, exam,
 * user and session, along with the question's position. It extends DBFlow's BaseModel and is
 * Serializable, but its methods are plain getters and setters with no checks, so null ids and any
 * index value are stored as given.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 答案标记实体类
 */
public class AnswerMarkInfo extends BaseModel implements Serializable {
    /**
     * Starts at 0 until a value is set.
     */
    private long primaryId;
    private String questionId;
    private int questionVersion;
    private String examId;
    private String userId;
    /**
     * Defaults to false until setMark is called.
     */
    private boolean mark;
    private int questionIndex; // 题目index
    /**
     * May be null like the other String ids, since the setter applies no check.
     */
    private String sessionId;

    public AnswerMarkInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionVersion() {
        return questionVersion;
    }

    public void setQuestionVersion(int questionVersion) {
        this.questionVersion = questionVersion;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Named with get rather than is, so code that looks up a getter by name must use getMark.
     */
    public boolean getMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
