/*
 * Holds one page of extended comments read from JSON as an "items" array plus a "count" value;
 * MicroblogInfoExt stores an instance in its serialized barrage comment list column.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogCommentExtList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<MicroblogCommentExt> mItems;

    /**
     * "count" is set separately from items, so nothing here keeps it equal to the list size.
     */
    @JsonProperty("count")
    private int mCount;

    public MicroblogCommentExtList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<MicroblogCommentExt> getItems() {
        return mItems;
    }

    public void setItems(List<MicroblogCommentExt> items) {
        this.mItems = items;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }
}
