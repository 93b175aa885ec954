/*
 * One page of comments as parsed from JSON: the items list plus a count, which the code keeps
 * separately from the list.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 评论列表
 */
public class CmtIrtCommentList extends CmtIrtBaseType {
    private static final long serialVersionUID = -1877140131483184180L;
    
    /**
     * 评论列表项
     */
    @JsonProperty("items")
    private List<CmtIrtComment> mItems;
    
    /**
     * 总的评论项数量
     */
    @JsonProperty("count")
    private int mCount;
    
    @SuppressWarnings("unused")
    public CmtIrtCommentList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when the JSON has no items key, so callers should check for null before iterating.
     */
    public List<CmtIrtComment> getItems() {
        return mItems;
    }

    public void setItems(List<CmtIrtComment> items) {
        this.mItems = items;
    }

    /**
     * The count is stored on its own and never derived from getItems().size(), so the two can
     * differ.
     */
    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }
}
