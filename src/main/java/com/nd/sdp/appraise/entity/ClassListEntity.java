/*
 * Wraps the items array of a class-list response as ClassInfo objects. Deserialization does not
 * fill each entry's isMaster flag, and the list is null if items is missing.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 班级信息列表数据
 */
public class ClassListEntity {

    //班级信息列表数据
    @JsonProperty("items")
    private List<ClassInfo> mItems;

    public ClassListEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ClassInfo> getmItems() {
        return mItems;
    }

    public void setmItems(List<ClassInfo> mItems) {
        this.mItems = mItems;
    }
}
