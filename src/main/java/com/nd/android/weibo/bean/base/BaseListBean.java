/*
 * Base for paged list responses: Jackson fills the "is_end" flag and the "count" total, and
 * subclasses add their own "items" list.
 */
package com.nd.android.weibo.bean.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 基本的列表类信息
 */
public class BaseListBean extends MicroblogBaseType {

    /** 是否终结 */
    @JsonProperty("is_end")
    private boolean mIsEnd;
    /** 总数 */
    @JsonProperty("count")
    private long mCount;

    public BaseListBean() {
        // The branch never runs because Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCount() {
        return mCount;
    }

    public void setCount(final long count) {
        this.mCount = count;
    }

    public boolean isEnd() {
        // False both when the JSON says so and when "is_end" is absent, since the field is a
        // primitive boolean.
        return mIsEnd;
    }

    public void setIsEnd(final boolean isEnd) {
        this.mIsEnd = isEnd;
    }

}
