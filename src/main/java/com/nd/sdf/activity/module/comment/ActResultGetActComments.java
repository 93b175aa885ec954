/*
 * One page of comments parsed by Jackson, ignoring unknown keys. hasData looks only at this page's
 * items.
 */
package com.nd.sdf.activity.module.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdf.activity.module.base.ActAbsCollectionResult;

import java.util.List;

/**
 * 一页评论："count" 为总数，"items" 为本页评论
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActResultGetActComments extends ActAbsCollectionResult {

    /**
     * The total across all pages, so it can exceed the size of list.
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<ActCommentModule> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ActCommentModule> getList() {
        return list;
    }

    public void setList(List<ActCommentModule> list) {
        this.list = list;
    }

    @Override
    public boolean hasData() {
        // False for a missing or empty items array, even when count is above zero.
        return list != null && !list.isEmpty();
    }
}
