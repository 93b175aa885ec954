/*
 * Model of a group member role with an id, name and permission, bound to JSON keys by Jackson
 * annotations and passed between components as a Parcelable. Unlike the member model, it has no
 * ignoreUnknown annotation, so unknown keys are handled as the mapper's own configuration decides.
 * Its parcel read and write orders must match, and equality depends on roleId alone.
 */
package com.nd.module_cloudalbum.sdk.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 *  群组成员角色模型
 */
public class GroupRole implements Parcelable {

    @JsonProperty("roleId")
    private String  roleId;

    @JsonProperty("roleName")
    private String roleName;

    @JsonProperty("permission")
    private String permission;

    public GroupRole() {
    }

    /**
     * Reads roleId, roleName and permission in the exact order that writeToParcel writes them.
     */
    protected GroupRole(Parcel in) {
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.permission = in.readString();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof GroupRole)) {
            return false;
        }

        GroupRole that = (GroupRole) o;
        // Roles match on roleId alone, so the same id with a different name or permission still
        // counts as equal.
        return this.roleId.equals(that.roleId);
    }

    public String getPermission() {
        return permission;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay roleId, roleName, permission, to match the Parcel constructor.
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.permission);
    }

    /**
     * The Creator passes the work to parseParcel and createArray, which rebuild a role from a
     * parcel or allocate a typed array.
     */
    public static final Creator<GroupRole> CREATOR = new Creator() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public GroupRole parseParcel(Parcel in) {
            return new GroupRole(in);
        }

        public GroupRole[] createArray(int size) {
            return new GroupRole[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };
}
