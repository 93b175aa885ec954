/*
 * A list of quick comments parsed from JSON, together with a total count that the code stores
 * apart from the list.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 快捷评论列表
 */
public class CmtIrtQuickCommentList extends CmtIrtBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
    
    /**
     * 快捷评论列表总数
     */
    @JsonProperty("count")
    private int mCount;
    
    /**
     * 快捷评论列表
     */
    @JsonProperty("items")
    private List<CmtIrtQuickComment> mItems;
    
    @SuppressWarnings("unused")
    public CmtIrtQuickCommentList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Set independently of getItems(), so it need not equal the list's size.
     */
    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    /**
     * Null if the JSON has no items key.
     */
    public List<CmtIrtQuickComment> getItems() {
        return mItems;
    }

    public void setItems(List<CmtIrtQuickComment> items) {
        this.mItems = items;
    }
}
