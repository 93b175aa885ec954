/*
 * Wraps a page of evaluation options: the items list of AppraiseDefinitionEntity and the count
 * field reported by the server. mCount is read separately from the list, so nothing here ties it
 * to the list size. It is 0 when count is absent.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 评价项列表数据
 */
public class AppraiseItemsEntity {
    //评价项列表数据
    @JsonProperty("items")
    private List<AppraiseDefinitionEntity> mItems;
    //总条数
    @JsonProperty("count")
    private int mCount;

    public AppraiseItemsEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<AppraiseDefinitionEntity> getmItems() {
        return mItems;
    }

    public void setmItems(List<AppraiseDefinitionEntity> mItems) {
        this.mItems = mItems;
    }

    public int getmCount() {
        return mCount;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }
}
