/*
 * Holds one role record as read from and written to JSON: role_id, role_name and realm map
 * straight onto the fields, while every accessor is hidden from Jackson, so the field annotations
 * alone set the wire names. Null strings are left out when it is serialized.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 用户在某应用(realm)下的角色
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Role implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive long, so an absent role_id reads as 0 and is still written out, since NON_NULL
     * only drops nulls.
     */
    @JsonProperty("role_id")
    private long mRoleId;

    @JsonProperty("role_name")
    private String mRoleName;

    @JsonProperty("realm")
    private String mRealm;

    public Role() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public long getRoleId() {
        return mRoleId;
    }

    @JsonIgnore
    public void setRoleId(long roleId) {
        mRoleId = roleId;
    }

    @JsonIgnore
    public String getRoleName() {
        return mRoleName;
    }

    @JsonIgnore
    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    @JsonIgnore
    public String getRealm() {
        return mRealm;
    }

    @JsonIgnore
    public void setRealm(String realm) {
        mRealm = realm;
    }
}
