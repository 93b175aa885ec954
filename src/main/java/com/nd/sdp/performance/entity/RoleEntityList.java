/*
 * Holds the teacher or parent list taken from a JSON object's "items" array. Jackson writes the
 * annotated field directly because getter and setter detection is off, and a missing key leaves
 * the list null.
 */
package com.nd.sdp.performance.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 老师/家长列表展示模型
 *
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class RoleEntityList {
    @JsonProperty("items")
    private List<RoleEntity> mRoleEntityList;

    public RoleEntityList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<RoleEntity> getRoleEntityList() {
        return mRoleEntityList;
    }

    public void setRoleEntityList(List<RoleEntity> roleEntityList) {
        this.mRoleEntityList = roleEntityList;
    }
}
