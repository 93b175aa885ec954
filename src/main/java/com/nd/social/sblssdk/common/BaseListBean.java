/*
 * Base for paged list responses: count and is_end are read into mCount and mIsEnd, which
 * subclasses such as ShareLocationInfo inherit.
 */
package com.nd.social.sblssdk.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class BaseListBean implements Serializable {

    protected static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("count")
    protected int mCount;
    @JsonProperty("is_end")
    protected boolean mIsEnd;

    public BaseListBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    /**
     * Returns the is_end flag, which stays false until a response or setIsEnd sets it.
     */
    public boolean isEnd() {
        return mIsEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.mIsEnd = isEnd;
    }
}
