/*
 * The current user's unread counts read from JSON at_object, at_comment, comment and praise, each
 * an int that stays 0 when its key is missing. Each setter changes only this object; nothing here
 * reports the change to the server.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

/**
 * 当前用户的未读计数：@我的对象、@我的评论、评论和赞。
 */
public class CmtIrtUnreadCounter extends CmtIrtBaseType {

    private static final long serialVersionUID = 53499554655445501L;

    /**
     * The four counts are kept apart and never summed here, so any total must be added up by the
     * caller.
     */
    @JsonProperty("at_object")
    private int atObject;

    @JsonProperty("at_comment")
    private int atComment;

    @JsonProperty("comment")
    private int comment;

    @JsonProperty("praise")
    private int praise;

    public int getAtObject() {
        return atObject;
    }

    public void setAtObject(int atObject) {
        this.atObject = atObject;
    }

    public int getAtComment() {
        return atComment;
    }

    public void setAtComment(int atComment) {
        this.atComment = atComment;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }
}
