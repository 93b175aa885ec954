/*
 * Represents one topic: its ids, its name, a heat value and two times. Jackson maps the fields by
 * key. Only mLastTime is a Date, and it is cloned on every get and set so callers can't change the
 * stored value.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 微博话题
 */
public class MicroblogTopic extends MicroblogBaseType {

    private static final long serialVersionUID = 5607117804420986093L;

    /**
     * The string mId and the long mTid are two separate identifiers.
     */
    @JsonProperty("id")
    private String mId;

    @JsonProperty("uid")
    private long mUid;

    @JsonProperty("tid")
    private long mTid;

    @JsonProperty("name")
    private String mName;

    /**
     * The heat is kept as a string, so sorting by it needs the caller to parse it first.
     */
    @JsonProperty("heat")
    private String mHeat;

    /**
     * The "create_at" value stays a raw string, while "last_time" is parsed into a Date, so the
     * two times come back in different forms.
     */
    @JsonProperty("create_at")
    private String mCreateAt;

    @JsonProperty("last_time")
    private Date mLastTime;

    public MicroblogTopic() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    public long getTid() {
        return mTid;
    }

    public void setTid(long tid) {
        this.mTid = tid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getHeat() {
        return mHeat;
    }

    public void setHeat(String heat) {
        this.mHeat = heat;
    }

    public String getCreateAt() {
        return mCreateAt;
    }

    public void setCreateAt(String createAt) {
        this.mCreateAt = createAt;
    }

    /**
     * Gives back a clone so the stored time can't be changed through the result; null when unset.
     */
    public Date getLastTime() {
        if (mLastTime == null) {
            return null;
        }
        return (Date) mLastTime.clone();
    }

    /**
     * Stores a clone of the argument, so the caller's Date stays separate; null clears the field.
     */
    public void setLastTime(Date lastTime) {
        if (lastTime != null) {
            this.mLastTime = (Date) lastTime.clone();
        } else {
            mLastTime = null;
        }
    }

}
