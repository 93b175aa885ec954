/*
 * Wraps the items array of evaluation records as a list of AppraiseDetailEntity. It has no count
 * field, and the list stays null if the JSON lacks items.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

//评价列表数据实体
public class AppraiseListItemsEntity {
    //评价项详情列表数据
    @JsonProperty("items")
    private List<AppraiseDetailEntity> mItems;

    public AppraiseListItemsEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<AppraiseDetailEntity> getmItems() {
        return mItems;
    }

    public void setmItems(List<AppraiseDetailEntity> mItems) {
        this.mItems = mItems;
    }
}
