/*
 * Base for paged list responses: Jackson fills the "count" total and the "is_end" flag, and
 * subclasses add their own "items" array. Both values default to 0 and false when the JSON omits
 * them.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 列表基类
 */
public class BaseListBean implements Serializable {
    private static final long serialVersionUID = -215452964666584689L;
    /**
     * Declared as a long, so totals above the int range still decode.
     */
    @JsonProperty("count")
    private long mCount;

    @JsonProperty("is_end")
    private boolean mIsEnd;

    public BaseListBean() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCount() {
        return mCount;
    }

    public void setCount(long count) {
        this.mCount = count;
    }

    public boolean isEnd() {
        return mIsEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.mIsEnd = isEnd;
    }

}
