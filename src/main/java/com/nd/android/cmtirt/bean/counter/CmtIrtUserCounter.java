/*
 * A user's counts read from JSON: the uid as a long and the comment, praise and favor totals as
 * ints, each 0 when its key is absent. The keys comment and praise match those in
 * CmtIrtUnreadCounter, but here they hold the user's own totals.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

/**
 * 用户的计数：发表的评论、赞和收藏数。
 */
public class CmtIrtUserCounter extends CmtIrtBaseType {

    private static final long serialVersionUID = 97804247019788402L;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("comment")
    private int comment;

    @JsonProperty("praise")
    private int praise;

    @JsonProperty("favor")
    private int favor;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public int getFavor() {
        return favor;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }
}
