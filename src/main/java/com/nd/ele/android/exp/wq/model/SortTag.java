/*
 * Pairs a display name with the SortParam it stands for, so a sort option can be shown by its name
 * and then applied through its parameter. Both fields can be replaced through setters, and neither
 * is checked for null.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 排序方式
 */

public class SortTag {

    private String tagName;

    private SortParam sortParam;

    public SortTag(String tagName, SortParam sortParam) {
        this.tagName = tagName;
        this.sortParam = sortParam;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public SortParam getSortParam() {
        return sortParam;
    }

    public void setSortParam(SortParam sortParam) {
        this.sortParam = sortParam;
    }
}
