package com.nd.ele.android.exp.data.model;

import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 题目标记: the user's mark on a question of an exam session, kept in the local database
 * (AnswerMarkInfo_Adapter maps it to the AnswerMarkInfo table).
 */
public class AnswerMarkInfo extends BaseModel implements Serializable {
    /**
     * 0 until the row is inserted; AUTOINCREMENT then assigns it.
     */
    private long primaryId;
    private String questionId;
    private String sessionId;
    private String userId;
    private boolean mark;

    /**
     * All fields stay at their defaults (strings null, mark false, primaryId 0) until the setters
     * fill them.
     */
    public AnswerMarkInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A mark of the signed-in user, so that getUserMarkList(userId) finds it again.
     */
    public AnswerMarkInfo(String questionId, String sessionId, boolean mark) {
        this.questionId = questionId;
        this.sessionId = sessionId;
        this.mark = mark;
        // The user id is taken at construction, so a mark made before a user switch keeps the
        // earlier user's id.
        this.userId = UcManagerUtil.getUserId();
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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Named get rather than is; the accessor pairs with setMark.
     */
    public boolean getMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }
}
