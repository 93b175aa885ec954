/*
 * Wraps the items array of a role-list response as RoleEntity objects. The list is null when items
 * is absent, or before setmItems is called.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

//角色信息列表
public class RoleListEntity {
    //角色信息列表数据
    @JsonProperty("items")
    private List<RoleEntity> mItems;

    public RoleListEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<RoleEntity> getmItems() {
        return mItems;
    }

    public void setmItems(List<RoleEntity> mItems) {
        this.mItems = mItems;
    }
}
