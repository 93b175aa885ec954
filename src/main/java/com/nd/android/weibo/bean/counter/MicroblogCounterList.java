/*
 * Wrapper for a response of counter records: the MicroblogCounterInfo entries under "items" and an
 * int "count". It extends MicroblogBaseType directly, not BaseListBean, so it has no end flag and
 * its count is int rather than long.
 */
package com.nd.android.weibo.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 微博统计PO类
 *
 */
public class MicroblogCounterList extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    /** 微博计数信息 */
    @JsonProperty("items")
    private List<MicroblogCounterInfo> mItems;

    /** 微博总数 */
    @JsonProperty("count")
    private int                        mCount;

    public MicroblogCounterList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<MicroblogCounterInfo> getItems() {
        // Null, not empty, when the JSON has no "items", so check before iterating.
        return mItems;
    }

    public void setItems(final List<MicroblogCounterInfo> items) {
        this.mItems = items;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(final int count) {
        this.mCount = count;
    }

}
