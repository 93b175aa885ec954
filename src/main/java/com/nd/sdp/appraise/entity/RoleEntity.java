/*
 * Holds one role's id, name and remarks as read from role_id, role_name and remarks.
 * RoleListEntity carries lists of these.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

//角色信息
public class RoleEntity {
    //角色id
    @JsonProperty("role_id")
    private long mRoleId;
    //角色名称
    @JsonProperty("role_name")
    private String mRoleName;

    //备注
    @JsonProperty("remarks")
    private String mRemarks;

    public RoleEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getmRemarks() {
        return mRemarks;
    }

    public void setmRemarks(String mRemarks) {
        this.mRemarks = mRemarks;
    }

    /**
     * A missing role_id leaves 0, so a 0 here cannot be told apart from an absent id.
     */
    public long getmRoleId() {
        return mRoleId;
    }

    public void setmRoleId(long mRoleId) {
        this.mRoleId = mRoleId;
    }

    public String getmRoleName() {
        return mRoleName;
    }

    public void setmRoleName(String mRoleName) {
        this.mRoleName = mRoleName;
    }
}
