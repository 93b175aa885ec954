/*
 * Carries the paging data of a list response, bound by Jackson from count and is_end: the total
 * item count and whether this page is the last one.
 */
package com.nd.social.newssdk.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * When a response omits count or is_end, the fields keep the Java defaults 0 and false, so isEnd
 * then reports that more pages remain.
 */
public class BaseListBean implements Serializable{

    private static final long serialVersionUID = -215452964666584689L;

    /**
     * mCount 资讯数。
     */
    @JsonProperty("count")
    private long mCount;

    /**
     * mIsEnd 是否最后一页。
     */
    @JsonProperty("is_end")
    private boolean mIsEnd;

    public BaseListBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取资讯数
     * @return 资讯数
     */
    public long getCount() {
        return mCount;
    }

    /**
     * 设置资讯数
     * @param count 资讯数
     */
    public void setCount(long count) {
        this.mCount = count;
    }

    /**
     * 获取是否最后一页
     * @return 是否最后一页
     */
    public boolean isEnd() {
        return mIsEnd;
    }

    /**
     * 设置是否最后一页
     * @param isEnd 是否最后一页
     */
    public void setIsEnd(boolean isEnd) {
        this.mIsEnd = isEnd;
    }
    
    
}
