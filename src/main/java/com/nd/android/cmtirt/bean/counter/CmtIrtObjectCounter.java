/*
 * The counts for one object read from JSON, with comment, praise, tread, shared and favor totals
 * plus the current user's praised, tread and favored flags and privilege praise counts. Every
 * field has a getter and setter, and Jackson binds them through the annotated keys. Counts stay 0
 * and flags false when a key is missing.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

/**
 * 对象（如一条微博）的计数：评论、赞、踩、转发、收藏数，以及当前用户是否已赞/踩/收藏。
 */
public class CmtIrtObjectCounter extends CmtIrtBaseType {

    private static final long serialVersionUID = -6239553421463760101L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("comment")
    private int comment;

    @JsonProperty("praise")
    private int praise;

    @JsonProperty("tread")
    private int tread;

    @JsonProperty("shared")
    private int shared;

    @JsonProperty("favor")
    private int favor;

    /**
     * The field is named praised while the key is "is_praised"; the annotation binds them, and
     * isPraised() is picked up as the same property.
     */
    @JsonProperty("is_praised")
    private boolean praised;

    @JsonProperty("is_tread")
    private boolean isTread;

    @JsonProperty("is_favored")
    private boolean favored;

    /**
     * Privilege praises the user has already given to this object.
     */
    @JsonProperty("praised_already")
    private int praisedAlready;

    /**
     * Privilege praises the user may still give.
     */
    @JsonProperty("praised_remain")
    private int praisedRemain;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * The accessors repeat the field's key so Jackson treats field, getter and setter as the
     * single "tread" property.
     */
    @JsonProperty("tread")
    public int getTread() {
        return tread;
    }

    @JsonProperty("tread")
    public void setTread(int tread) {
        this.tread = tread;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public int getFavor() {
        return favor;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    /**
     * Without this annotation the boolean getter isTread() would be read by Jackson as a property
     * named "tread", clashing with the int getTread() above; the annotation moves it to "is_tread"
     * so the two stay apart.
     */
    @JsonProperty("is_tread")
    public boolean isTread() {
        return isTread;
    }

    /**
     * setIsTread would otherwise imply a property "isTread"; the annotation ties it to the same
     * "is_tread" key as the field and getter.
     */
    @JsonProperty("is_tread")
    public void setIsTread(boolean isTread) {
        this.isTread = isTread;
    }

    public boolean isFavored() {
        return favored;
    }

    public void setFavored(boolean favored) {
        this.favored = favored;
    }

    public int getPraisedAlready() {
        return praisedAlready;
    }

    public void setPraisedAlready(int praisedAlready) {
        this.praisedAlready = praisedAlready;
    }

    public int getPraisedRemain() {
        return praisedRemain;
    }

    public void setPraisedRemain(int praisedRemain) {
        this.praisedRemain = praisedRemain;
    }
}
