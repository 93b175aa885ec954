/*
 * Wraps the items array of a response as a list of AppraiseAmountEntity per-user count records.
 * The list is null when the JSON has no items field, or before setmItems is called.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 展示在指定类班级看到的评价数量列表的Entity
 */
public class AppraiseAmountListEntity {
    //评价信息列表数据
    @JsonProperty("items")
    private List<AppraiseAmountEntity> mItems;

    public AppraiseAmountListEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<AppraiseAmountEntity> getmItems() {
        return mItems;
    }

    public void setmItems(List<AppraiseAmountEntity> mItems) {
        this.mItems = mItems;
    }
}
