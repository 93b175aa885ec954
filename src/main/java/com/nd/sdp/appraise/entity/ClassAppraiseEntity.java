/*
 * Wraps an items array of AppraiseAmountEntity per-user counts, the same shape as
 * AppraiseAmountListEntity. The list is null when items is absent.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 教师在指定班级看到的评价Entity
 */
public class ClassAppraiseEntity {
    //评价列表数据
    @JsonProperty("items")
    private List<AppraiseAmountEntity> mItems;

    public ClassAppraiseEntity() {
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
